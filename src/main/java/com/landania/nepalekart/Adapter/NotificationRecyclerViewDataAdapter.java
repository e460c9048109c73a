/*
 * Binds unread notification entries to a RecyclerView using two row layouts: one with an image for
 * entries that have an image URL, and a text-only one for entries whose URL is empty.
 * getItemViewType picks the layout for each entry, and onCreateViewHolder inflates it and wraps it
 * in the matching holder class. onBindViewHolder casts the holder back by its view type and fills
 * the title, description and creation time. Glide loads an image only for the first layout.
 */
package com.landania.nepalekart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landania.nepalekart.Model.NotificationActivityModel;
import com.landania.nepalekart.R;
import com.landania.nepalekart.View.NotificationActivity;
import com.landania.nepalekart.View.NotificationRecyclerViewItemHolder;
import com.landania.nepalekart.View.NotificationRecyclerViewItemHolder2;

import java.util.List;

public class NotificationRecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NotificationActivityModel.UnreadNotification.UnreadData> NotificationItemList;
    private Context mContext;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder both
     * switch on these values.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;

    public NotificationRecyclerViewDataAdapter(NotificationActivity context, List<NotificationActivityModel.UnreadNotification.UnreadData> list) {
        this.NotificationItemList = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates with the parent for layout params but without attaching, since RecyclerView
        // attaches the view itself. Any type other than 1 or 2 throws.
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case TYPE_ONE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_notification_card_view_items, viewGroup, false);
                viewHolder = new NotificationRecyclerViewItemHolder(view);
                break;
            case TYPE_TWO:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_notification_card_view_items2, viewGroup, false);
                viewHolder = new NotificationRecyclerViewItemHolder2(view);
                break;
            default:
                throw new RuntimeException("Something Went Wrong.");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's view type matches the class created for it in onCreateViewHolder, so each
        // cast targets that class.
        switch (holder.getItemViewType()) {
            case TYPE_ONE:
                initLayoutOne((NotificationRecyclerViewItemHolder) holder, position);
                break;
            case TYPE_TWO:
                initLayoutTwo((NotificationRecyclerViewItemHolder2) holder, position);
                break;
            default:
                break;
        }
    }

    private void initLayoutOne(NotificationRecyclerViewItemHolder holder, int position) {
        holder.getNotificationTitleText().setText(NotificationItemList.get(position).getTitle());
        holder.getNotificationDescriptionText().setText(NotificationItemList.get(position).getDescription());
        // Glide loads the URL asynchronously into the holder's image view and caches both the
        // source data and the decoded result on disk.
        Glide.with(mContext).load(NotificationItemList.get(position).getImage_url()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getNotificationImageUrl());
        holder.getNotificationCreated_atText().setText(NotificationItemList.get(position).getCreated_at());
    }

    private void initLayoutTwo(NotificationRecyclerViewItemHolder2 holder, int position) {
        holder.getNotificationTitleText().setText(NotificationItemList.get(position).getTitle());
        holder.getNotificationDescriptionText().setText(NotificationItemList.get(position).getDescription());
        holder.getNotificationCreated_atText().setText(NotificationItemList.get(position).getCreated_at());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return (null != NotificationItemList ? NotificationItemList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty URL selects the image layout and an empty one selects the text-only layout;
        // for example, an entry whose URL is "" gets TYPE_TWO.
        if (NotificationItemList.get(position).getImage_url().length() > 0) {
            return TYPE_ONE;
        } else if (NotificationItemList.get(position).getImage_url().equals("")) {
            return TYPE_TWO;
        } else {
            return -1;
        }
    }
}
