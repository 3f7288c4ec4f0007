/*
 * Supplies banner images to an AdapterView as an endless sequence. getCount is Integer.MAX_VALUE,
 * and getView wraps the position onto the banner list with a modulo. Each image is sized from the
 * screen width.
 */
package com.calvonex.point.mall.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvonex.point.R;
import com.calvonex.point.common.util.ScreenUtils;
import com.calvonex.point.mall.remote.response.model.BannerModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 无限滚动图片容器的Adapter
 */
public class InfiniteBannerAdapter extends BaseAdapter {

    /* 与适配器View关联的list */
    private List<BannerModel> banners;
    private Context context;
    private DisplayImageOptions imageOptions;

    /**
     * 初始化Adapter
     *
     * @param context  上下文
     * @param banners  banner模型数据
     */
    public InfiniteBannerAdapter(Context context,
                                 List<BannerModel> banners,
                                 DisplayImageOptions cmsOptions) {
        this.banners = banners;
        this.context = context;
        this.imageOptions = cmsOptions;
    }

    @Override
    public int getCount() {
        // Effectively unbounded count; the real banners repeat through the modulo in getView.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_mall_fragment_pager, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iteam_usually_image);
        // Width is the screen width minus 200 px, and height is 4/10 of that width. On a 1080 px
        // screen that gives 880 by 352. Integer division rounds the height down.
        iv.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context)-200,(ScreenUtils.getScreenWidth(context)-200)*4/10));
        // Example: with 3 banners, position 7 shows banner 7 % 3 = 1. The list must be non-empty
        // here.
        ImageLoader.getInstance().displayImage(banners.get(position % banners.size()).getImageUrl().toString(), iv, imageOptions);
        return view;
    }
}
