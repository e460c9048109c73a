/*
 * A ListView adapter that mixes text section headers with image rows in one string list. addItem
 * appends an image URL. addSectionHeaderItem appends header text and records its index in
 * sectionHeader. getItemViewType checks that set to tell the two kinds apart, and getView inflates
 * and fills the matching layout, loading item URLs with Picasso. Because header indices are
 * recorded when each entry is added, entries may only be appended; reordering mData would misalign
 * the header set.
 */
package com.landania.nepalekart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landania.nepalekart.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.TreeSet;

public class CustomAdapter extends BaseAdapter {

    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Sorted set of the mData indices that are headers; every other index is an image row.
     */
    private TreeSet<Integer> sectionHeader = new TreeSet<>();

    private LayoutInflater mInflater;
    Context context;
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_SEPARATOR = 1;

    public CustomAdapter(Context context){

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
    }

    public void addItem(final String item){
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(final String item){
        mData.add(item);
        // The index is taken after the add, so the first header added to an empty adapter is
        // stored as 0.
        sectionHeader.add(mData.size()-1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position){
        return sectionHeader.contains(position)? TYPE_SEPARATOR:TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount(){
        // Two view types let the ListView recycle header rows and image rows separately, so a
        // convertView handed to getView matches the requested type's layout.
        return 2;
    }

    @Override
    public int getCount(){
        return mData.size();
    }

    @Override
    public String getItem(int position){
        return mData.get(position);
    }

    /**
     * Positions double as ids, so the ids are not stable across changes to the list.
     */
    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        View rowView = convertView;
        ViewHolder holder=null;
        int rowType =getItemViewType(position);

        // A new row has its layout inflated and its holder stored as the view's tag; a recycled
        // row reuses the holder from its tag.
        if(convertView == null){

            holder=new ViewHolder();
                switch (rowType){
                    case TYPE_ITEM:
                        // Inflating with a null parent ignores the layout parameters of the
                        // layout's root.
                        rowView= mInflater.inflate(R.layout.gallery_item,null);
                        holder.imageView=rowView.findViewById(R.id.imageView14);
                        break;
                    case TYPE_SEPARATOR:
                        rowView= mInflater.inflate(R.layout.gallery_header,null);
                        holder.textView=rowView.findViewById(R.id.textView38);


                        break;

                }
            rowView.setTag(holder);
        } else{
                   holder=(ViewHolder) convertView.getTag();
                }
                // Both paths end here: headers get their text, and items have their string loaded
                // as an image URL into the reused ImageView.
                if(rowType == TYPE_SEPARATOR){
                    holder.textView.setText(mData.get(position));

                }
                else{
                    Picasso.get().load(mData.get(position)).into(holder.imageView);
                }


                return rowView;
            }

    /**
     * Only the field matching the row's type is set; the other stays null.
     */
    public static class ViewHolder{
        public ImageView imageView;
        public TextView textView;
    }



}
