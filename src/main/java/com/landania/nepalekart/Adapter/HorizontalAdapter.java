/*
 * Shows course cards in a RecyclerView, each with an image, a title and a price.
 * onCreateViewHolder inflates gallery_item. onBindViewHolder reads the CourseData at the position,
 * loads its media URL with Glide and writes the title and price. The list passed to the
 * constructor replaces the empty default and is read for both binding and counting.
 */
package com.landania.nepalekart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landania.nepalekart.Model.NavigationActivityModel;
import com.landania.nepalekart.R;

import java.util.Collections;
import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

    /**
     * Starts as an immutable empty list until the constructor replaces it.
     */
    List<NavigationActivityModel.AllCourse.CourseData> horizontalList = Collections.emptyList();
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title,rs,previous_price,actual_price;
        TextView item_name;
        ImageView imageView;

        /**
         * Only imageView, title and rs are looked up; the other text fields stay null.
         */
        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView14);
             title = view.findViewById(R.id.title);
            rs = view.findViewById(R.id.rs);



        }


    }


    public HorizontalAdapter(List<NavigationActivityModel.AllCourse.CourseData> horizontalList, Context context) {
        this.horizontalList = horizontalList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any exception while binding is printed and swallowed, so a failing row keeps whatever
        // its views last showed for the steps not yet reached.
        try {
            NavigationActivityModel.AllCourse.CourseData course = horizontalList.get(position);

            String Cprice = course.getPrice();

            String title = course.getTitle();
            String image = course.getMedia();
            String content = course.getContent();


            // With a null media URL, the image view is cleared of what it last showed.
            if (image != null) {
                // Clearing the drawable first stops a recycled row from briefly showing the
                // previous course's image. Glide then shows icai while loading and on error,
                // caches both the source and the resized image on disk, and requests immediate
                // priority.
                holder.imageView.setImageDrawable(null);
                Glide.with(context)
                        .load(image) // image url
                        .placeholder(R.drawable.icai) // any placeholder to load at start
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .error(R.drawable.icai)  // any image in case of error
                        .skipMemoryCache(false).into(holder.imageView);
            } else {
                // Clearing through Glide cancels any load still pending for this reused view and
                // releases its image.
                Glide.with(context).clear(holder.imageView);
            }
            // A title "Tax" with price "500" gives "Tax\nPrice :500" in the title view and
            // "Rs.500" beside it.
            holder.title.setText(title+"\nPrice :" +Cprice);
            holder.rs.setText("Rs."+course.getPrice());


        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });


    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

}
