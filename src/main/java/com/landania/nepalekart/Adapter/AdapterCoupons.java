/*
 * Lists coupon codes in a RecyclerView and lets the user pick one. Each row shows the coupon's
 * name, description and valid-to date. Tapping a row copies that coupon's name into the TextView
 * supplied by the caller and then dismisses the supplied dialog. The caller therefore has to pass
 * both the dialog hosting the choice and the text view that should receive it.
 */
package com.landania.nepalekart.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.Model.CheckpaymentActivityModel;
import com.landania.nepalekart.R;

import java.text.DateFormatSymbols;
import java.util.List;

public class AdapterCoupons extends RecyclerView.Adapter<AdapterCoupons.ViewHolder> {

    private List<CheckpaymentActivityModel.GetCouponCode.CouponData> coupons;
    private Context context;
    /**
     * Receives the chosen coupon name; it belongs to the caller's layout, not to the rows.
     */
    private TextView textViewCoupon;
    private Dialog dialog;
    public AdapterCoupons(Context context, List<CheckpaymentActivityModel.GetCouponCode.CouponData> coupons,TextView textViewCoupon,Dialog dialog) {
        this.context = context;
        this.coupons = coupons;
        this.textViewCoupon=textViewCoupon;
        this.dialog=dialog;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_code_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        holder.tvCouponCode.setText(""+coupons.get(position).getCoupon_name());
        holder.tvDescr.setText(coupons.get(position).getCoupon_description());

        // The valid-to value is shown exactly as received, with no date parsing.
        holder.tvDate.setText("Valid upto: " + coupons.get(position).getValid_to());



        // The listener captures the position at bind time, so a tap reads the coupon at that
        // index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String coupon_name = coupons.get(position).getCoupon_name();

                textViewCoupon.setText(coupon_name);

                // The name is written before the dialog closes, so the text view already holds the
                // choice when the picker goes away.
                dialog.dismiss();


            }
        });


    }

    @Override
    public int getItemCount() {
        return coupons.size();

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
     * Only the code, description and date views are filled by onBindViewHolder.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder{
        public TextView tvCouponCode,tvDescr,tvTransactiodId,tvDate;
        public ImageView ivTransaction;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCouponCode=itemView.findViewById(R.id.tvCouponCode);
            tvDescr=itemView.findViewById(R.id.tvDescr);
            tvTransactiodId=itemView.findViewById(R.id.tvTransactiodId);
            tvDate=itemView.findViewById(R.id.tvDate);
            ivTransaction=itemView.findViewById(R.id.ivTransaction);
        }
    }
}
