/*
 * Holds the views of one notification row that has an image. They are looked up once when the
 * holder is created, so the adapter can fill title, description, image and date on each bind
 * without searching the row again. The getters only return those views.
 */
package com.landania.nepalekart.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.R;

/**
 * Row of a notification with an image: title, description, image and date.
 */
public class NotificationRecyclerViewItemHolder extends RecyclerView.ViewHolder {
    private final TextView notificationTitleText;
    private final TextView notificationDescriptionText;
    private final ImageView notificationImageUrl;
    private final TextView notificationCreated_atText;

    /**
     * The row layout must contain all four ids, since findViewById returns null for an id it
     * cannot find and that field would stay null.
     */
    public NotificationRecyclerViewItemHolder(View itemView) {
        super(itemView);
        notificationTitleText = itemView.findViewById(R.id.notification_title);
        notificationDescriptionText = itemView.findViewById(R.id.notification_description);
        notificationImageUrl = itemView.findViewById(R.id.notification_image);
        notificationCreated_atText = itemView.findViewById(R.id.notification_created_at);
    }

    public TextView getNotificationTitleText() {
        return notificationTitleText;
    }

    public TextView getNotificationDescriptionText() {
        return notificationDescriptionText;
    }

    public ImageView getNotificationImageUrl() {
        return notificationImageUrl;
    }

    public TextView getNotificationCreated_atText() {
        return notificationCreated_atText;
    }
}
