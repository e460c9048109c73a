/*
 * Fills a RecyclerView of past transactions. Each row shows the order number, the debit amount
 * rounded to two decimals, the payment mode, the operator with its mobile number, the date, a
 * status label with its icon, and an operator icon. onCreateViewHolder inflates transaction_row,
 * the ViewHolder looks up the row's views once, and onBindViewHolder writes one list entry into
 * them. Tapping a row opens TransactionDetailsActivity with that entry's fields as intent extras.
 * The adapter reads the list it was given, so changes to that list show only after the
 * RecyclerView is notified.
 */
package com.landania.nepalekart.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.Model.HistoryModel;
import com.landania.nepalekart.Model.TransactionBO;
import com.landania.nepalekart.R;
import com.landania.nepalekart.View.TransactionDetailsActivity;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder>{


    private ArrayList<TransactionBO> filterList;
    /**
     * Held by reference, not copied. Every bind and getItemCount read it directly, so it must not
     * be null.
     */
    private List<HistoryModel.TransactionHistory.TransactionData> transactions;
    /**
     * Used both to build the detail Intent and to start it, so the detail screen is launched
     * through this context rather than through the row's view.
     */
    private Context context;

    public TransactionAdapter(Context context, List<HistoryModel.TransactionHistory.TransactionData> transactions) {
        this.context = context;
        this.transactions = transactions;


    }
    /**
     * Caches the row's views so each bind writes to them without searching the layout again. As
     * onBindViewHolder uses them, tvDateVal holds the status icon, tvDay the status text and
     * tvMonth the order number.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView tvDateVal,ivTransaction;
        TextView tvDay,tvMonth,tvTransAmt,tvMode,tvOperatorName,tvDate;
        RelativeLayout rlFirst;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDateVal = itemView.findViewById(R.id.tvDateVal);
            ivTransaction = itemView.findViewById(R.id.ivTransaction);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvMonth = itemView.findViewById(R.id.tvMonth);
            tvTransAmt = itemView.findViewById(R.id.tvTransAmt);
            tvMode = itemView.findViewById(R.id.tvMode);
            tvOperatorName = itemView.findViewById(R.id.tvOperatorName);
            tvDate = itemView.findViewById(R.id.tvDate);
            rlFirst = itemView.findViewById(R.id.rlFirst);


        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching to RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionAdapter.ViewHolder holder, int position) {
        String finaldate = transactions.get(position).getDate();
        float Val = 0.0F;
        try {
            // Float.parseFloat throws on null or non-numeric text. The catch then leaves Val at
            // 0.0, so such a row shows "Rs. 0.0" instead of failing the bind.
            Val=Float.parseFloat(transactions.get(position).getDebitamount());
            // Rounds to two decimals. For example, "99.999" times 100 gives about 9999.9,
            // Math.round makes 10000, and dividing by 100 gives 100.0, shown as "Rs. 100.0".
            // Float.toString prints only the digits it needs, so 12.50 appears as "Rs. 12.5".
            Val=(float) ((float) Math.round(Val * 100.0) / 100.0);
        }
        catch (Exception ignored)
        {}

        holder.tvMonth.setText("Order No: " + transactions.get(position).getOrder_id());
        holder.tvTransAmt.setText("Rs. " + Val);
        holder.tvMode.setText(transactions.get(position).getMode());
        // String concatenation prints a null operator or mobile as the text "null".
        holder.tvOperatorName.setText(transactions.get(position).getOperator() + " (" + transactions.get(position).getMobile() + ")");
        holder.tvDate.setText(finaldate);
        String transaction_status = transactions.get(position).getStatus();
        // Rows are reused, so every row starts from the layout's dark grey and only a success row
        // turns green.
        holder.tvDay.setTextColor(Color.DKGRAY);
        // Status strings are compared exactly and case-sensitively. Queued and Pending share the
        // pending icon, and the refund text gets the refund icon. Any other value, including null,
        // is drawn with the success icon and reads "Status: null" when null.
        if("Queued".equals(transaction_status)){
            holder.tvDay.setText("Status: " + transaction_status);
            holder.tvDateVal.setImageResource(R.mipmap.pending_img_foreground);
        }else if("Pending".equals(transaction_status))
        {
            holder.tvDay.setText("Status: " + transaction_status);
            holder.tvDateVal.setImageResource(R.mipmap.pending_img_foreground);
        }else if("Failed & Refunded to Wallet".equals(transaction_status))
        {
            holder.tvDay.setText("Status: " + transaction_status);
            holder.tvDateVal.setImageResource(R.mipmap.refund_foreground);
        }else{
            holder.tvDay.setText("Status: " + transaction_status);
            holder.tvDay.setTextColor(Color.rgb(151, 195, 34));
            holder.tvDateVal.setImageResource(R.mipmap.succes_img_foreground);
        }
        // getOperator() must not be null here, or the bind throws. An operator not in this chain
        // has no icon.
        if (transactions.get(position).getOperator().equals("NCell")) {
            holder.ivTransaction.setImageResource(R.mipmap.ncell_n_foreground);
        } else if (transactions.get(position).getOperator().equals("NTC")) {
            holder.ivTransaction.setImageResource(R.mipmap.ntc_n_foreground);
        } else if (transactions.get(position).getOperator().equals("UTL")) {
            holder.ivTransaction.setImageResource(R.mipmap.nepal_utl_n_foreground);
        } else if (transactions.get(position).getOperator().equals("SmartCellTopUp")) {
            // Several operators share one icon: SmartCell and SmartCellTopUp, DishHome and
            // DishHomeOnline, Broadlink and Broadtel, NTC and NTCEPIN, SkyTv and SkyInternet, and
            // the two water names.
            holder.ivTransaction.setImageResource(R.mipmap.smartcell_n_foreground);
        } else if (transactions.get(position).getOperator().equals("SmartCell")) {
            holder.ivTransaction.setImageResource(R.mipmap.smartcell_n_foreground);
        } else if (transactions.get(position).getOperator().equals("DishHome")) {
            holder.ivTransaction.setImageResource(R.drawable.dish_tv);
        } else if (transactions.get(position).getOperator().equals("NETTV")) {
            holder.ivTransaction.setImageResource(R.drawable.net_tv);
        } else if (transactions.get(position).getOperator().equals("Broadlink")) {
            holder.ivTransaction.setImageResource(R.drawable.broadlink);
        } else if (transactions.get(position).getOperator().equals("Broadtel")) {
            holder.ivTransaction.setImageResource(R.drawable.broadlink);
        } else if (transactions.get(position).getOperator().equals("NTCEPIN")) {
            holder.ivTransaction.setImageResource(R.mipmap.ntc_n_foreground);
        } else if (transactions.get(position).getOperator().equals("PSTN")) {
            holder.ivTransaction.setImageResource(R.mipmap.pstn_landline_foreground);
        } else if (transactions.get(position).getOperator().equals("ADSLU")) {
            holder.ivTransaction.setImageResource(R.mipmap.adsl_nepal_layer);
        } else if (transactions.get(position).getOperator().equals("NTFTTH")) {
            holder.ivTransaction.setImageResource(R.mipmap.ntc_ftth_foreground);
        } else if (transactions.get(position).getOperator().equals("NTWIMAX")) {
            holder.ivTransaction.setImageResource(R.mipmap.wimax_foreground);
        } else if (transactions.get(position).getOperator().equals("NEA")) {
            holder.ivTransaction.setImageResource(R.mipmap.nea_foreground);
        } else if (transactions.get(position).getOperator().equals("DishHomeOnline")) {
            holder.ivTransaction.setImageResource(R.drawable.dish_tv);
        } else if (transactions.get(position).getOperator().equals("SimTv")) {
            holder.ivTransaction.setImageResource(R.drawable.sim_tv);
        } else if (transactions.get(position).getOperator().equals("MeroTv")) {
            holder.ivTransaction.setImageResource(R.mipmap.mero_tv_foreground);
        } else if (transactions.get(position).getOperator().equals("SkyTv")) {
            holder.ivTransaction.setImageResource(R.mipmap.sky_tv_foreground);
        } else if (transactions.get(position).getOperator().equals("ClearTv")) {
            holder.ivTransaction.setImageResource(R.mipmap.clear_tv_foreground);
        } else if (transactions.get(position).getOperator().equals("Subisu")) {
            holder.ivTransaction.setImageResource(R.drawable.subisu);
        } else if (transactions.get(position).getOperator().equals("WorldLink")) {
            holder.ivTransaction.setImageResource(R.drawable.worldlink);
        } else if (transactions.get(position).getOperator().equals("Vianet")) {
            holder.ivTransaction.setImageResource(R.drawable.vianet);
        } else if (transactions.get(position).getOperator().equals("Arrownet")) {
            holder.ivTransaction.setImageResource(R.mipmap.arrownet_img_foreground);
        } else if (transactions.get(position).getOperator().equals("SkyInternet")) {
            holder.ivTransaction.setImageResource(R.mipmap.sky_tv_foreground);
        } else if (transactions.get(position).getOperator().equals("Websurfer")) {
            holder.ivTransaction.setImageResource(R.mipmap.websurfer_foreground);
        } else if (transactions.get(position).getOperator().equals("Khanepani Water Contors")) {
            holder.ivTransaction.setImageResource(R.mipmap.khanapaani_foreground);
        } else if (transactions.get(position).getOperator().equals("Nepal Water")) {
            holder.ivTransaction.setImageResource(R.mipmap.khanapaani_foreground);
        } else {
            // Clearing the image is needed because rows are recycled. Without it, an unmatched
            // operator would keep the icon of whichever entry the row showed before.
            holder.ivTransaction.setImageDrawable(null);
        }
        // A new listener replaces the old one on every bind, so a recycled row opens the details
        // of the entry it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fifteen extras are copied from the entry when the row is tapped, each under a
                // fixed key. Renaming a key here breaks any reader that still uses the old name.
                Intent intent = new Intent(context, TransactionDetailsActivity.class);
                intent.putExtra("date", transactions.get(position).getDate());
                intent.putExtra("operator", transactions.get(position).getOperator());
                intent.putExtra("order_id", transactions.get(position).getOrder_id());
                intent.putExtra("mobile", transactions.get(position).getMobile());
                intent.putExtra("office_code", transactions.get(position).getOfficecode());
                intent.putExtra("amount", transactions.get(position).getAmount());
                intent.putExtra("scno", transactions.get(position).getScno());
                intent.putExtra("transaction_id", transactions.get(position).getTransaction_id());
                intent.putExtra("refstan", transactions.get(position).getRefstan());
                intent.putExtra("billnumber", transactions.get(position).getBillnumber());
                intent.putExtra("debitamount", transactions.get(position).getDebitamount());
                intent.putExtra("processingfee", transactions.get(position).getProcessingfee());
                intent.putExtra("voucher", transactions.get(position).getVoucher());
                intent.putExtra("mode", transactions.get(position).getMode());
                intent.putExtra("status", transactions.get(position).getStatus());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    // Maps a 1-based month number to its name
    private String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        // Uses the default locale's month names: 3 gives months[2], which is "March" in English,
        // and 0 or 13 fail the check and return "wrong". The upper bound also keeps out index 12,
        // the empty thirteenth entry that getMonths returns.
        if (num > 0 && num <= 12 ) {
            month = months[num - 1];
        }
        return month;

    }

}
