/*
 * Shows past orders in a RecyclerView and opens a detail screen for the tapped one. Binding copies
 * each order's price, book name, transaction id, email, mobile and address, and date into a
 * single_orderhistory row. The click listener packs the same order's fields into Intent extras and
 * starts OrderHistoryDetailsActivity from the Activity passed to the constructor.
 */
package com.landania.nepalekart.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.Model.HistoryModel;
import com.landania.nepalekart.R;
import com.landania.nepalekart.View.OrderHistoryDetailsActivity;

import java.text.DateFormatSymbols;
import java.util.List;

public class AdapterOrderhistory extends RecyclerView.Adapter<AdapterOrderhistory.OrderhistoryViewHolder> {
    /**
     * Serves as the Intent's context and starts the detail screen; because it is an Activity, the
     * launch needs no new-task flag.
     */
    Activity context;
    private List<HistoryModel.OrderHistory.DataOrder> orders;
    public AdapterOrderhistory(Activity context, List<HistoryModel.OrderHistory.DataOrder> orders) {
        this.context = context;
        this.orders = orders;
    }
    @NonNull
    @Override
    public OrderhistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_orderhistory, parent,false);
        return new OrderhistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderhistoryViewHolder holder, final int position) {
        // The price is shown with a rupee sign and no formatting, so "250" becomes "₹ 250".
        holder.tvTransAmt.setText("₹ "+orders.get(position).getPrice());
        holder.tvBookName.setText(orders.get(position).getBook_name());
        holder.tvTransactiodId.setText("Transaction Id: "+orders.get(position).getTransaction_id());
        holder.tvEmail.setText("Email: "+orders.get(position).getEmail());
        // Mobile and address share one line, separated by a slash.
        holder.tvMobile.setText("Info: "+orders.get(position).getMobile()+"/"+orders.get(position).getAddress());
        holder.tvDate.setText(orders.get(position).getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras keys have to match the ones the detail screen reads; "member_id"
                // carries the order's id.
                Intent intent=new Intent(context,OrderHistoryDetailsActivity.class);
                intent.putExtra("member_id",orders.get(position).getId());
                intent.putExtra("book_name",orders.get(position).getBook_name());
                intent.putExtra("date",orders.get(position).getDate());
                intent.putExtra("email",orders.get(position).getEmail());
                intent.putExtra("address",orders.get(position).getAddress());
                intent.putExtra("mobile",orders.get(position).getMobile());
                intent.putExtra("price",orders.get(position).getPrice());
                intent.putExtra("transaction_id",orders.get(position).getTransaction_id());
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return orders.size();

    }


    private String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11 ) {
            month = months[num-1];
        }
        return month;
    }


    /**
     * Holds the six text views that onBindViewHolder fills.
     */
    public class OrderhistoryViewHolder  extends RecyclerView.ViewHolder{
        public TextView tvTransAmt,tvBookName,tvTransactiodId,tvEmail,
                tvMobile,tvDate;
        public OrderhistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTransAmt=itemView.findViewById(R.id.tvTransAmt);
            tvBookName=itemView.findViewById(R.id.tvBookName);
            tvTransactiodId=itemView.findViewById(R.id.tvTransactiodId);
            tvEmail=itemView.findViewById(R.id.tvEmail);
            tvMobile=itemView.findViewById(R.id.tvMobile);
            tvDate=itemView.findViewById(R.id.tvDate);
        }
    }
}
