/*
 * Pages through the image list of one goods item in a ViewPager, one page per image with no
 * wrap-around. instantiateItem inflates a page, loads its image through the shared ImageLoader
 * with the given options and adds the page to the container. The same view is returned as the key,
 * so isViewFromObject compares by identity and destroyItem removes it by cast.
 */
package com.calvonex.point.mall.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvonex.point.R;
import com.calvonex.point.mall.remote.response.model.ItemImageModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品Item图片容器的Adapter
 */
public class ItemImagePagerAdapter extends PagerAdapter {

    /* 与适配器View关联的list */
    private List<ItemImageModel> images;
    private Context context;
    private DisplayImageOptions imageOptions;

    /**
     * 初始化pagerAdapter
     *
     * @param images   image模型数据
     * @param context  上下文
     * @param cmsOptions 图片显示选项
     */
    public ItemImagePagerAdapter(List<ItemImageModel> images, Context context, DisplayImageOptions cmsOptions) {
        this.images = images;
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 获取当前窗体界面数
     */
    @Override
    public int getCount() {
        // One page per image. An empty list gives no pages, and the list must not be null.
        return images.size();
    }

    /**
     * 创建指定位置的页面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_usually_image, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iteam_usually_image);
        //获起相应的item image info；
        ItemImageModel item = images.get(position);
        //加载商品图片
        ImageLoader.getInstance().displayImage(item.getImageBaseUrl().toString(), iv, imageOptions);
        //添加点击事件
        iv.setOnClickListener(new ItemImageClickListener(this));
        // Adding at index 0 puts each new page first among the pager's children. The returned view
        // is the key that destroyItem later removes.
        container.addView(view, 0);
        return view;
    }

    /**
     * 来判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是 * 相同的
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
