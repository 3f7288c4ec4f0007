/*
 * Binds goods-list items to rows showing an image, a title, a points price with an exchange suffix
 * and a validity end date with a deadline prefix. getView inflates a row once and caches its four
 * views in a ViewHolder tag; later calls only rebind. setItems swaps the backing list and redraws.
 * getItem reads through getModel, which returns null outside the list.
 */
package com.calvonex.point.mall.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.mall.remote.response.model.ItemListModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品列表网格式列表adapter component
 */
public class ItemListGridAdapter extends BaseAdapter {

    private Context context;

    private List<ItemListModel> items;

    private DisplayImageOptions imageOptions;

    public ItemListGridAdapter(Context context,
                        List<ItemListModel> items,
                        DisplayImageOptions imageOptions) {
        this.context = context;
        this.items = items;
        this.imageOptions = imageOptions;
    }

    /**
     * 获取指定位置的Item
     *
     * @param position 索引值
     * @return model
     */
    public ItemListModel getModel(int position) {
        // Out-of-range positions, negative ones included, yield null instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * 重新设置商品列表
     *
     * @param items 新的物品列表
     */
    public void setItems(List<ItemListModel> items) {
        // ItemListCallback passes the activity's own list here after each append, so this holds
        // that same list, not a copy.
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.mall_activity_good_list_item, null);
            //创建ViewHolder
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.mall_goods_item_img_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.mall_goods_item_txt_title);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.mall_goods_item_txt_content);
            viewHolder.secondContentView = (TextView) convertView.findViewById(R.id.mall_goods_item_txt_content_second);
            //为item的convertView绑定ViewHolder
            convertView.setTag(viewHolder);
        } else {
            //获取ViewHodler
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are bound only when a list is set; with a null list the inflated row is returned as
        // is.
        if (null != items) {
            ItemListModel item = getModel(position);
            viewHolder.titleView.setText(item.getTitle());
            // Points price and end date are optional. When one is absent its text is set to empty,
            // so a recycled row does not keep the previous item's value.
            if (item.getPointsPrice() != null) {
                // Example: a price of 500 shows as "500" followed by the exchange suffix string
                // resource.
                viewHolder.contentView.setText(item.getPointsPrice().toString() + context.getResources().getText(R.string.hengdabi_exchange));
            } else {
                viewHolder.contentView.setText("");
            }
            if (item.getValidityEnd() != null) {
                viewHolder.secondContentView.setText(context.getResources().getText(R.string.mall_deadline_to) + item.getValidityEnd());
            } else {
                viewHolder.secondContentView.setText("");
            }
            // The image URL is converted with toString, so getImageBaseUrl must not return null.
            ImageLoader.getInstance().displayImage(item.getImageBaseUrl().toString(), viewHolder.image, imageOptions);
        }
        return convertView;
    }

    public class ViewHolder {
        /* 网络图片view */
        ImageView image = null;
        /* 标题view */
        TextView titleView = null;
        /* 次标题view */
        TextView contentView = null;
        /* 三级标题view */
        TextView secondContentView = null;
    }
}
