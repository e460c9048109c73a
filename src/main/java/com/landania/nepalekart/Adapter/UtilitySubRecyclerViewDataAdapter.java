/*
 * Lists the operators of one utility category and opens that category's recharge or payment screen
 * when an operator's image is tapped. The category string is fixed at construction, so every row
 * of one adapter goes to the same activity. The tapped row supplies the operatorName and
 * operatorImage extras, the latter being the image resource id. Mobile, RC_Card, TV, Landline,
 * Electricity and Internet each map to their own activity, and every other value, Water among
 * them, opens WaterActivity.
 */
package com.landania.nepalekart.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.ElectricityActivity;
import com.landania.nepalekart.MobileRechargeActivity;
import com.landania.nepalekart.NTCActivity;
import com.landania.nepalekart.R;
import com.landania.nepalekart.RechargeCardActivity;
import com.landania.nepalekart.View.DishTvRechargeActivity;
import com.landania.nepalekart.View.InternetActivity;
import com.landania.nepalekart.View.UtilityRecyclerViewItem;
import com.landania.nepalekart.View.UtilityRecyclerViewItemHolder;
import com.landania.nepalekart.View.WaterActivity;

import java.util.List;

public class UtilitySubRecyclerViewDataAdapter extends RecyclerView.Adapter<UtilityRecyclerViewItemHolder> {

    private List<UtilityRecyclerViewItem> UtilityItemList;
    private Context mContext;
    /**
     * Compared with equals on each tap, so a null value throws only then, not at construction.
     */
    String utilityName;

    public UtilitySubRecyclerViewDataAdapter(Context context, List<UtilityRecyclerViewItem> UtilityItemList, String utility){
        this.UtilityItemList = UtilityItemList;
        this.utilityName = utility;
        this.mContext = context;
    }

    @Override
    public UtilityRecyclerViewItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the utility card layout rather than the main grid's card layout. No listener is
        // attached here, because the handler needs the bound position.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_utility_card_item, viewGroup, false);

       return new UtilityRecyclerViewItemHolder(view);
    }

    @Override
    public void onBindViewHolder(UtilityRecyclerViewItemHolder UtilityRecyclerViewItemHolder, final int position) {

        if (UtilityItemList != null) {
            UtilityRecyclerViewItem item = UtilityItemList.get(position);

            if (item != null) {
                UtilityRecyclerViewItemHolder.getUtilityTitleText().setText(item.getUtilityName());
                UtilityRecyclerViewItemHolder.getUtilityImageView().setImageResource(item.getUtilityImageId());
            }
        }

        // The listener is set on every bind and captures this position. It reads the item from the
        // list again when tapped, so a null item at that position throws in the click even though
        // bind skipped it.
        UtilityRecyclerViewItemHolder.getUtilityImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilityRecyclerViewItem simpleItem = UtilityItemList.get(position);
                String name = simpleItem.getUtilityName();
                // The id sent on is the drawable resource shown on this card.
                int image = simpleItem.getUtilityImageId();
                if(utilityName.equals("Mobile")) {
                    Intent intent = new Intent(mContext, MobileRechargeActivity.class);
                    intent.putExtra("operatorName", name);
                    intent.putExtra("operatorImage", image);
                    mContext.startActivity(intent);


                }else if(utilityName.equals("RC_Card")){
                    Intent intent = new Intent(mContext, RechargeCardActivity.class);
                    intent.putExtra("operatorName", name);
                    intent.putExtra("operatorImage", image);
                    mContext.startActivity(intent);

                }
                else if(utilityName.equals("TV")){
                    Intent intent = new Intent(mContext, DishTvRechargeActivity.class);
                    intent.putExtra("operatorName", name);
                    intent.putExtra("operatorImage", image);
                    mContext.startActivity(intent);

                }
                else if(utilityName.equals("Landline")){
                    Intent intent = new Intent(mContext, NTCActivity.class);
                    intent.putExtra("operatorName", name);
                    intent.putExtra("operatorImage", image);
                    mContext.startActivity(intent);

                }
                else if(utilityName.equals("Electricity")){
                    Intent intent = new Intent(mContext, ElectricityActivity.class);
                    intent.putExtra("operatorName", name);
                    intent.putExtra("operatorImage", image);
                    mContext.startActivity(intent);

                }else if(utilityName.equals("Internet")){
                    Intent intent = new Intent(mContext, InternetActivity.class);
                    intent.putExtra("operatorName", name);
                    intent.putExtra("operatorImage", image);
                    mContext.startActivity(intent);

                }else{
                    Intent intent = new Intent(mContext, WaterActivity.class);
                    intent.putExtra("operatorName", name);
                    intent.putExtra("operatorImage", image);
                    mContext.startActivity(intent);

                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return UtilityItemList != null ? UtilityItemList.size() : 0;
    }
}
