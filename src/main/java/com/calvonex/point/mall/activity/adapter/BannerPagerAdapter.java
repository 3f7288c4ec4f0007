/*
 * Feeds a ViewPager an effectively endless carousel of CMS banner images. getCount reports
 * Integer.MAX_VALUE, and instantiateItem wraps the page position onto the banner list, so swiping
 * never reaches an end. Each page view is both added to the container and returned as its key.
 * isViewFromObject compares that key by identity, and destroyItem removes it.
 */
package com.calvonex.point.mall.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvonex.point.R;
import com.calvonex.point.mall.remote.response.model.CmsBannerItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * banner容器的Adapter
 */
public class BannerPagerAdapter extends PagerAdapter {

    /* 与适配器View关联的list */
    private List<CmsBannerItemModel> banners;
    private Context context;
    private DisplayImageOptions imageOptions;

    /**
     * 初始化pagerAdapter
     *
     * @param context  上下文
     * @param banners  banner模型数据
     */
    public BannerPagerAdapter(Context context,
                              List<CmsBannerItemModel> banners,
                              DisplayImageOptions cmsOptions) {
        this.banners = banners;
        this.context = context;
        this.imageOptions = cmsOptions;
    }

    /**
     * 从当前container中删除指定位置的View
     * container：View容器，指的是ViewPager
     * position：需要删除的位置
     * object：删除位置的item
     */
    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // The key returned by instantiateItem is the page view itself, so it can be cast and
        // removed directly.
        container.removeView((View) object);
    }

    /**
     * 获取当前窗体界面数
     */
    @Override
    public int getCount() {
        // Makes the page count effectively unbounded; the real banners repeat through the modulo
        // in instantiateItem.
        return Integer.MAX_VALUE;
    }

    /**
     * 创建指定位置的页面，按banner数量循环
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_usually_image, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iteam_usually_image);
        // Example: with 4 banners, position 10 shows banner 10 % 4 = 2. The banner list must be
        // non-empty here.
        ImageLoader.getInstance().displayImage(banners.get(position % banners.size()).getImageUrl().toString(), iv, imageOptions);
        iv.setOnClickListener(new BannerClickListener(this));
        container.addView(view, 0);
        return view;
    }

    /**
     * 来判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图
     * 是否是相同的
     *
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
