/*
 * Binds a list of electricity bill history records to RecyclerView rows inflated from
 * bill_his_item. onCreateViewHolder inflates a row, and its ViewHolder looks up the text views
 * once. onBindViewHolder then fills those views from the record at the given position, converting
 * the bill amount and the day count before display. The list passed to the constructor is held by
 * reference and is read on every bind and every count.
 */
package com.landania.nepalekart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.Model.ElectricityActivityModel;
import com.landania.nepalekart.R;

import java.text.DateFormatSymbols;
import java.util.List;

public class AdapterBillHistory extends RecyclerView.Adapter<AdapterBillHistory.ViewHolder> {

    private List<ElectricityActivityModel.CheckPayment.DataDetails.HistoryDetails> bills;
    private Context context;

    public AdapterBillHistory(Context context, List<ElectricityActivityModel.CheckPayment.DataDetails.HistoryDetails> bills) {
        this.context = context;
        this.bills = bills;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_his_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {

        // The raw amount is parsed as an integer. Values above 100 are divided by 100 with integer
        // division, so "12550" shows as 125, while 100 or less is shown unchanged. A null or
        // non-numeric amount throws inside the try and leaves 0.
        String billAmount =bills.get(position).getBillAmount();
        int bamt =0;
        try {
            bamt = Integer.parseInt(billAmount);
            if(bamt>100){
                bamt/=100;
            }


        }catch (Exception e){
        }

        // numberDays is expected as "label:value"; the text after the first colon becomes the day
        // count, a value without a label is the count itself, and null gives "0".
        String numberDays=bills.get(position).getNumberDays();
        String numberofdays="0";
        if(numberDays!=null){
            String[] dayParts=numberDays.split(":");
            numberofdays=dayParts.length > 1 ? dayParts[1] : numberDays;
        }

        // Concatenating with an empty string turns a null due bill or status into the text "null"
        // instead of failing.
        holder.due_bill.setText(""+bills.get(position).getDueBill());
        // The day count is appended after the bill date, so with numberDays "Days:30" the row
        // reads "<bill date> (30 days)".
        holder.bill_date.setText(bills.get(position).getBillDate()+" ("+numberofdays+" days)");
        holder.bill_status.setText(""+bills.get(position).getStatus());
        holder.bill_amount.setText(" "+bamt);




        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {





            }
        });


    }

    @Override
    public int getItemCount() {
        return bills.size();

    }


    /**
     * Maps 1 to 12 onto the full month names of the default locale through DateFormatSymbols; any
     * other number returns "wrong".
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
     * Caches the row's text views so binding does not search the view tree each time.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder{
        public TextView due_bill,bill_date,bill_status,bill_amount,days;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            due_bill=itemView.findViewById(R.id.due_bill);
            bill_date=itemView.findViewById(R.id.bill_date);
            bill_status=itemView.findViewById(R.id.bill_status);
            bill_amount=itemView.findViewById(R.id.bill_amount);

        }
    }
}
