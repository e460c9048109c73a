/*
 * Shows the main grid of utility cards, each with a title and an image taken from a
 * UtilityRecyclerViewItem, and sends a tap on a card's image to the screen for that utility.
 * onCreateViewHolder inflates the card and attaches the click handler once for each created view.
 * onBindViewHolder later fills in the title and image for whichever position the holder is reused
 * for. Because the handler reads the title text at tap time, routing follows the card's current
 * title rather than its position.
 */
package com.landania.nepalekart.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.MobileRechargeActivity;
import com.landania.nepalekart.R;
import com.landania.nepalekart.View.DataServiceActivity;
import com.landania.nepalekart.View.UtilityActivity;
import com.landania.nepalekart.View.UtilityRecyclerViewItem;
import com.landania.nepalekart.View.UtilityRecyclerViewItemHolder;

import java.util.List;

public class UtilityRecyclerViewDataAdapter extends RecyclerView.Adapter<UtilityRecyclerViewItemHolder> {

    /**
     * May be null; getItemCount then reports 0 and bind writes nothing.
     */
    private List<UtilityRecyclerViewItem> UtilityItemList;
    private Context mContext;

    public UtilityRecyclerViewDataAdapter(Context context, List<UtilityRecyclerViewItem> UtilityItemList) {
        this.UtilityItemList = UtilityItemList;
        this.mContext = context;
    }

    @Override
    public UtilityRecyclerViewItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_card_view_item, viewGroup, false);
        TextView UtilityTitleView = view.findViewById(R.id.card_view_image_title);

        ImageView img = view.findViewById(R.id.card_view_image);

        // Only the image reacts to taps, not the rest of the card.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Titles are matched exactly. "RC Card" is passed on as "RC_Card", and any title
                // not listed, an empty one included, opens DataServiceActivity. The "utility"
                // values use the same spellings that UtilitySubRecyclerViewDataAdapter compares
                // its utility name against.
                String title= UtilityTitleView.getText().toString();
                if(title.equals("Mobile")){
                    Intent intent = new Intent(mContext, MobileRechargeActivity.class);
                    intent.putExtra("utility", "Mobile");
                    mContext.startActivity(intent);
                }else if(title.equals("RC Card")){
                    Intent intent = new Intent(mContext, UtilityActivity.class);
                    intent.putExtra("utility", "RC_Card");
                    mContext.startActivity(intent);
                }
                else if(title.equals("Landline")){
                    Intent intent = new Intent(mContext, UtilityActivity.class);
                    intent.putExtra("utility", "Landline");
                    mContext.startActivity(intent);
                }else if(title.equals("Electricity")){
                    Intent intent = new Intent(mContext, UtilityActivity.class);
                    intent.putExtra("utility", "Electricity");
                    mContext.startActivity(intent);
                }else if(title.equals("TV")){
                    Intent intent = new Intent(mContext, UtilityActivity.class);
                    intent.putExtra("utility", "TV");
                    mContext.startActivity(intent);
                }else if(title.equals("Internet")){
                    Intent intent = new Intent(mContext, UtilityActivity.class);
                    intent.putExtra("utility", "Internet");
                    mContext.startActivity(intent);
                }else if(title.equals("Water")){
                    Intent intent = new Intent(mContext, UtilityActivity.class);
                    intent.putExtra("utility", "Water");
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, DataServiceActivity.class);
                    intent.putExtra("utility", "Data Service");
                    mContext.startActivity(intent);
                }
            }
        });



        return new UtilityRecyclerViewItemHolder(view);

    }

    @Override
    public void onBindViewHolder(UtilityRecyclerViewItemHolder UtilityRecyclerViewItemHolder, int i) {
        if (UtilityItemList != null) {
            UtilityRecyclerViewItem item = UtilityItemList.get(i);

            // A null item leaves the recycled holder showing its previous title and image.
            if (item != null) {
                UtilityRecyclerViewItemHolder.getUtilityTitleText().setText(item.getUtilityName());
                UtilityRecyclerViewItemHolder.getUtilityImageView().setImageResource(item.getUtilityImageId());
            }
        }
    }

    @Override
    public int getItemCount() {
        return UtilityItemList != null ? UtilityItemList.size() : 0;
    }
}
