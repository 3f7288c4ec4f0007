/*
 * Shows one image page per URL in a ViewPager. The constructor builds every page at once and keeps
 * it in views, and createViews starts an asynchronous ImageLoader load into each one. After that
 * the pager only attaches and detaches those same View objects. Because the pages are built only
 * once, later changes to the urls list do not show up.
 */
package com.calvonex.point.lottery.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvonex.point.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Index i holds the page for urls.get(i). This list alone sets getCount and decides which view
     * each position attaches.
     */
    private List<View> views = new ArrayList<View>();
    private List<String> urls;
    private Context context;
    private DisplayImageOptions displayOptions;

    public BannerPagerAdapter(List<String> urls, Context context, DisplayImageOptions displayOptions) {
        this.urls = urls;
        this.context = context;
        this.displayOptions = displayOptions;
        createViews();
    }

    private void createViews() {
        views.clear();
        // An empty urls list gives zero pages, and a null list fails here with a
        // NullPointerException.
        for (int i = 0; i < urls.size(); i++) {
            View view = View.inflate(context, R.layout.item_usually_image, null);
            ImageView image = (ImageView) view.findViewById(R.id.iteam_usually_image);
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            image.measure(width, height);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            image.setLayoutParams(layoutParams);
            // FIT_XY stretches the loaded image to fill the MATCH_PARENT page, whatever its aspect
            // ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(urls.get(i), image, displayOptions);
            views.add(view);
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The cached view is only detached, not thrown away. Detaching it is what lets
        // instantiateItem add the same view again later, because Android refuses to add a view
        // that still has a parent.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        container.addView(views.get(position), 0);
        // The page view itself is returned as the key, so isViewFromObject can compare by
        // identity.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
