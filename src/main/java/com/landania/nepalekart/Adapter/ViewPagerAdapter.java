/*
 * Supplies the pages of an image slider. Each page inflates view_pager and loads its picture from
 * a URL through the Volley ImageLoader returned by CustomVolleyRequest. instantiateItem returns
 * the page view itself as the page key. That is why isViewFromObject compares by identity and
 * destroyItem can cast the key back to a View to remove it.
 */
package com.landania.nepalekart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.ImageLoader;
import com.landania.nepalekart.Model.SliderUtils;
import com.landania.nepalekart.R;
import com.landania.nepalekart.View.CustomVolleyRequest;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<SliderUtils> sliderImg;
    private ImageLoader imageLoader;
    /**
     * The list is raw-typed, so any element that is not a SliderUtils fails with
     * ClassCastException when its page is built.
     */
    public ViewPagerAdapter(List sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // inflating the page layout
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout root's own layout params are dropped, and ViewPager applies
        // its own when the view is added.
        View view = layoutInflater.inflate(R.layout.view_pager, null);

        SliderUtils slide = sliderImg.get(position);

        // initializing the ImageView
        ImageView imageView =  view.findViewById(R.id.imageView);

        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
        // The listener shows applogo while the request runs and the system alert icon if the
        // request fails.
        imageLoader.get(slide.getSliderImageUrl(),
                ImageLoader.getImageListener(imageView, R.drawable.applogo, android.R.drawable.ic_dialog_alert));


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickId = position;
            }
        });

        // Adding the View
        ((ViewPager) container).addView(view, 0);

        return view;

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
