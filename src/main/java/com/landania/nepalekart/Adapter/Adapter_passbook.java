/*
 * Renders passbook entries as credit or debit rows and opens PassbookDetailsActivity for the
 * tapped entry. onBindViewHolder decides the row type from the credit field, rounds the chosen
 * amount to two decimals and picks a matching icon. It also fills in the merchant, transaction id
 * and date. The click handler forwards the entry's raw strings as Intent extras, so the detail
 * screen receives the unrounded values.
 */
package com.landania.nepalekart.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.Model.HistoryModel;
import com.landania.nepalekart.R;
import com.landania.nepalekart.View.PassbookDetailsActivity;

import java.text.DateFormatSymbols;
import java.util.List;

public class Adapter_passbook extends RecyclerView.Adapter<Adapter_passbook.ViewHolder> {

    private List<HistoryModel.PassbookHistory.PassbookData> entries;
    private Context context;
    /**
     * filterList is never assigned in this class; rows come only from entries.
     */
    private List<HistoryModel.PassbookHistory.PassbookData> filterList;
    public Adapter_passbook(Context context, List<HistoryModel.PassbookHistory.PassbookData> entries) {
        this.context = context;
        this.entries = entries;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_passbook, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A missing, empty or "-" credit marks the row as a debit.
        if(entries.get(position).getCredit() == null || entries.get(position).getCredit().equals("") ||entries.get(position).getCredit().equals("-") ){
            // A debit that fails to parse, including null, is shown as 0.0. Rounding multiplies by
            // 100, rounds and divides back, so "12.3456" becomes 1234.56, then 1235, then 12.35.
            float atl=0;
            try {
               atl=  Float.parseFloat(entries.get(position).getDebit());
               atl=(float) ((float) Math.round(atl * 100.0) / 100.0);
            }catch (Exception e){

            }
            // Converting a float to a string keeps at least one decimal, so a whole amount of 50
            // shows as "₹50.0".
            holder.tvTransAmt.setText("Debited: ₹"+atl);
            holder.ivTransaction.setImageResource(R.drawable.debited_icon);
        }
        else {
            // Uses the same parsing and rounding as the debit branch, applied to a credit known
            // here to be non-empty and not "-".
            float atl=0;
            try {
                atl=  Float.parseFloat(entries.get(position).getCredit());
                atl=(float) ((float) Math.round(atl * 100.0) / 100.0);
            }catch (Exception e){

            }

            holder.tvTransAmt.setText("Credited: ₹"+atl);
            holder.ivTransaction.setImageResource(R.drawable.credited_icon);
        }

        holder.tvMode.setText(entries.get(position).getMerchant_name());
        holder.tvTransactiodId.setText("Transaction id: "+entries.get(position).getTransaction_id());
        holder.tvDate.setText(entries.get(position).getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is fetched at click time from the position captured when the row was
                // bound.
                HistoryModel.PassbookHistory.PassbookData entry=entries.get(position);
                Intent ipassbook=new Intent(context, PassbookDetailsActivity.class);
                ipassbook.putExtra("credit",entry.getCredit());
                // The entry's balance travels under "leftbal", while "balance" is always the
                // literal "NIL".
                ipassbook.putExtra("leftbal",entry.getBalance());
                ipassbook.putExtra("debit",entry.getDebit());
                ipassbook.putExtra("balance","NIL");
                ipassbook.putExtra("date",entry.getDate());
                ipassbook.putExtra("transaction_id",entry.getTransaction_id());
                ipassbook.putExtra("merchant_name",entry.getMerchant_name());
                context.startActivity(ipassbook);
            }
        });


    }

    @Override
    public int getItemCount() {
        return entries.size();

    }


    /**
     * Maps 1 to 12 onto the full month names of the default locale; any other number returns
     * "wrong".
     */
    private String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num > 0 && num <= 12 ) {
            month = months[num-1];
        }
        return month;
    }


    /**
     * Holds the amount, merchant, transaction id and date views plus the credit or debit icon.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder{
        public TextView tvTransAmt,tvMode,tvTransactiodId,tvDate;
        public ImageView ivTransaction;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTransAmt=itemView.findViewById(R.id.tvTransAmt);
            tvMode=itemView.findViewById(R.id.tvMode);
            tvTransactiodId=itemView.findViewById(R.id.tvTransactiodId);
            tvDate=itemView.findViewById(R.id.tvDate);
            ivTransaction=itemView.findViewById(R.id.ivTransaction);
        }
    }
}
