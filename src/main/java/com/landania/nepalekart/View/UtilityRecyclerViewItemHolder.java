/*
 * Keeps the title and image views of one utility tile, found once when the holder is created, so
 * an adapter can set each tile's name and icon on bind without looking them up again.
 */
package com.landania.nepalekart.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.R;

/**
 * Holds the title and image of one utility tile (layouts activity_card_view_item and
 * activity_utility_card_item).
 */
public class UtilityRecyclerViewItemHolder extends RecyclerView.ViewHolder {
    private final TextView utilityTitleText;
    private final ImageView utilityImageView;

    /**
     * Any layout used with this holder must contain the card_view_image_title and card_view_image
     * ids, or the matching field is null.
     */
    public UtilityRecyclerViewItemHolder(View itemView) {
        super(itemView);
        utilityTitleText = itemView.findViewById(R.id.card_view_image_title);
        utilityImageView = itemView.findViewById(R.id.card_view_image);
    }

    public TextView getUtilityTitleText() {
        return utilityTitleText;
    }

    public ImageView getUtilityImageView() {
        return utilityImageView;
    }
}
