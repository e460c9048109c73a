/*
 * Holds the views of one text-only notification row. They are found once when the holder is built,
 * so the adapter can fill title, description and date on each bind. It matches
 * NotificationRecyclerViewItemHolder except that it has no image view.
 */
package com.landania.nepalekart.View;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.R;

/**
 * Row of a text-only notification: title, description and date.
 */
public class NotificationRecyclerViewItemHolder2 extends RecyclerView.ViewHolder {
    private final TextView notificationTitleText;
    private final TextView notificationDescriptionText;
    private final TextView notificationCreated_atText;

    /**
     * It looks up the same three ids as the image row, so both row layouts must define them. Any
     * id missing from this layout leaves its field null.
     */
    public NotificationRecyclerViewItemHolder2(View itemView) {
        super(itemView);
        notificationTitleText = itemView.findViewById(R.id.notification_title);
        notificationDescriptionText = itemView.findViewById(R.id.notification_description);
        notificationCreated_atText = itemView.findViewById(R.id.notification_created_at);
    }

    public TextView getNotificationTitleText() {
        return notificationTitleText;
    }

    public TextView getNotificationDescriptionText() {
        return notificationDescriptionText;
    }

    public TextView getNotificationCreated_atText() {
        return notificationCreated_atText;
    }
}
