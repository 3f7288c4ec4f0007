/*
 * Binds a list of CMS content items to grid cells that show an image, a point price and a title.
 * getView inflates a cell once and caches its views in a ViewHolder stored as the view's tag; on
 * reuse it only rebinds data. setItems swaps the backing list and triggers a redraw. getItem and
 * getView both go through getContentItem, which returns null for positions outside the list.
 */
package com.calvonex.point.mall.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.mall.remote.response.model.CmsContentItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * cms内容网格式列表adapter component
 */
public class CmsContentGridAdapter extends BaseAdapter {

    private Context context;

    private List<CmsContentItemModel> items;

    private DisplayImageOptions imageOptions;

    public CmsContentGridAdapter(Context context,
                                 List<CmsContentItemModel> items,
                                 DisplayImageOptions imageOptions) {
        this.context = context;
        this.items = items;
        this.imageOptions = imageOptions;
    }

    /**
     * 获取指定位置的Cms Content Item Model
     *
     * @param position 索引值
     * @return Cms Content Item Model
     */
    public CmsContentItemModel getContentItem(int position) {
        // Out-of-range positions, negative ones included, yield null instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * 重新设置支持的物品列表
     *
     * @param items 新的物品列表
     */
    public void setItems(List<CmsContentItemModel> items) {
        // The list reference is kept, not copied, so later changes to it show after the next
        // notify.
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Sizes the grid by the current list, which must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getContentItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            //将item布局绑定到convertView
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.mall_fragment_grid_item, null);
            //创建ViewHolder
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView
                    .findViewById(R.id.subject_img_left);
            //动态设置图片的高
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED specs lets the image report the height it wants, with no
            // limit from a parent. That height is then fixed in new layout params.
            viewHolder.image.measure(w, h);
            //期望的高
            int expect_image_width = LinearLayout.LayoutParams.FILL_PARENT;
            int expect_image_height = viewHolder.image.getMeasuredHeight();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    expect_image_width,
                    expect_image_height);
            // These params replace the ones the layout gave the image: full width plus the
            // measured height. They are set only when a cell is first inflated, so recycled cells
            // keep them.
            viewHolder.image.setLayoutParams(layoutParams);
            //resize图片来适应设置的高
            viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);

            viewHolder.priceView = (TextView) convertView
                    .findViewById(R.id.subject_name_tv_left);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.subject_province_tv_left);
            //为item的convertView绑定ViewHolder
            convertView.setTag(viewHolder);
        } else {
            //获取ViewHodler
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //获取Item Model
        CmsContentItemModel item = getContentItem(position);
        //绑定item数据
        viewHolder.priceView.setText(String.valueOf(item.getPointPrice()));
        // Text and image are rebound on every call because a recycled cell still shows the
        // previous item.
        viewHolder.titleView.setText(String.valueOf(item.getTitle()));
        //加载并显示图片
        ImageLoader.getInstance().displayImage(item.getImageUrl(), viewHolder.image, imageOptions);
        return convertView;
    }

    /**
     * Holds the three child views of one cell, so findViewById runs only when the cell is
     * inflated.
     */
    public class ViewHolder {
        /* 图片view */
        ImageView image;
        /* 积分价格view */
        TextView priceView;
        /* 标题view */
        TextView titleView;
    }
}
