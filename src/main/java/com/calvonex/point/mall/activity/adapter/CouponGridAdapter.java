/*
 * Lays out coupons two per row in a list: row n shows coupon 2n on the left and, when present,
 * coupon 2n+1 on the right. getView builds a row once with a ViewHolder and sizes both images
 * through ImageSizeUtils. On every call it resets the right half to visible and rebinds both
 * halves. The right half is hidden again when its coupon is missing or null. Each half gets its
 * own CouponClickListener, which uses this adapter's params map for analytics.
 */
package com.calvonex.point.mall.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.util.ImageSizeUtils;
import com.calvonex.point.mall.remote.response.model.CouponModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网格式优惠劵item列表Adapter
 */
public class CouponGridAdapter extends BaseAdapter {

    /* 与适配器View关联的list */
    private List<CouponModel> coupons;

    private DisplayImageOptions imageOptions;

    private Activity activity;

    //Cms统计参数
    Map<String, String> params;

    /**
     * 初始化Adapter
     *
     * @param coupons 优惠劵列表
     */
    public CouponGridAdapter(Activity activity,
                             List<CouponModel> coupons,
                             DisplayImageOptions imageOptions) {
        this.activity = activity;
        this.coupons = coupons;
        this.imageOptions = imageOptions;
        //CMS统计参数
        params = new HashMap<String, String>();
    }

    /**
     * The listener goes on the whole half-row container rather than the image, so a tap anywhere
     * in that half opens the coupon. Position is the coupon's index in the list, not the row.
     */
    private void bindClickListener(final Activity activity, View container,
                                   ImageView view, final CouponModel couponSubject, final int position) {
        container.setOnClickListener(new CouponClickListener(this, couponSubject, position, activity));
    }

    /**
     * 优惠劵列表
     *
     * @param newCoupons 新的优惠劵列表
     */
    public void setCoupons(List<CouponModel> newCoupons) {
        // Replaces the list reference and redraws; getCount then recomputes the row count from the
        // new list.
        this.coupons = newCoupons;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rows needed for two coupons per row, rounded up: 5 coupons give 2 + 1 = 3 rows, and 4
        // give 2 + 0 = 2.
        return coupons.size()/2 + coupons.size()%2;
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= coupons.size()) {
            return null;
        }
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.mall_fragment_content_item_list, null);
            holder = new ViewHolder();

            holder.leftContainer = (LinearLayout) convertView
                    .findViewById(R.id.item_left_view);
            holder.leftImage = (ImageView) convertView
                    .findViewById(R.id.mallfragment_subject_img_left);

            holder.leftPrice = (TextView) convertView
                    .findViewById(R.id.mallfragment_subject_name_tv_left);
            holder.leftTitle = (TextView) convertView
                    .findViewById(R.id.mallfragment_subject_province_tv_left);

            holder.rightContainer = (LinearLayout) convertView
                    .findViewById(R.id.item_right_view);
            holder.rightImage = (ImageView) convertView
                    .findViewById(R.id.mallfragment_subject_img_right);

            holder.rightPrice = (TextView) convertView
                    .findViewById(R.id.mallfragment_subject_name_tv_right);
            holder.rightTitle = (TextView) convertView
                    .findViewById(R.id.mallfragment_subject_province_tv_right);

            //为图片设置合适的高宽比例
            LinearLayout.LayoutParams leftImageLp = (LinearLayout.LayoutParams)holder.leftImage.getLayoutParams();
            // Height comes from ImageSizeUtils for each image. It is set once per inflated row, so
            // recycled rows keep it.
            leftImageLp.height= ImageSizeUtils.getImageSuitableHeight(holder.leftImage);
            holder.leftImage.setLayoutParams(leftImageLp);

            LinearLayout.LayoutParams rightImageLp = (LinearLayout.LayoutParams)holder.rightImage.getLayoutParams();
            rightImageLp.height = ImageSizeUtils.getImageSuitableHeight(holder.rightImage);
            holder.rightImage.setLayoutParams(rightImageLp);
            //将ViewHolder设置到ConvertView对象上
            convertView.setTag(holder);
        } else {
            //如果ConvertView绑定了ViewHolder则取出ViewHolder对象
            holder = (ViewHolder) convertView.getTag();
        }
        //为ViewHolder绑定数据
        holder.showRightContainer();

        // The right half was just reset to visible because a recycled row may have hidden it for
        // an earlier last row or null coupon. The left coupon of row n is index 2n.
        CouponModel leftCoupon = coupons.get(position*2);

        holder.leftPrice.setText(String.valueOf(leftCoupon.getPointPrice()));
        holder.leftTitle.setText(leftCoupon.getTitle()+"");
        // A local drawable is shown first, replacing the previous coupon's picture in a recycled
        // row until the loader supplies the remote image.
        holder.leftImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.mall_btn_dazhong));
        ImageLoader.getInstance().displayImage(leftCoupon.getImageUrl(), holder.leftImage, imageOptions);
        //绑定点击事件
        bindClickListener(activity, holder.leftContainer, holder.leftImage, leftCoupon , position*2);

        // Runs only when a right-hand coupon exists. Example: with 5 coupons, row 2 has left index
        // 4 and right index 5, which fails 5 < 5 and is skipped.
        if(position*2 +1 < coupons.size()){

            CouponModel rightCoupon = coupons.get(position*2 +1);
            if (rightCoupon == null){
                // A null coupon leaves a gap, since INVISIBLE, unlike GONE, keeps the space the
                // view takes.
                holder.rightContainer.setVisibility(View.INVISIBLE);
            }else {

                holder.rightPrice.setText(String.valueOf(rightCoupon.getPointPrice()));
                holder.rightTitle.setText(rightCoupon.getTitle()+"");
                holder.rightImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.mall_btn_uber));
                ImageLoader.getInstance().displayImage(rightCoupon.getImageUrl(), holder.rightImage, imageOptions);
                bindClickListener(activity, holder.rightContainer, holder.rightImage, rightCoupon, position*2+1);
            }
        }

        // 用于最后一组右半列空缺
        if (position * 2 + 1 == coupons.size() && coupons.size() % 2 == 1){
            // In the same 5-coupon case, 2 * 2 + 1 == 5 and 5 is odd, so the empty right half of
            // the last row is hidden.
            holder.rightContainer.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView leftImage;

        TextView leftTitle;//标题
        TextView leftPrice;//价格

        LinearLayout leftContainer;

        ImageView rightImage;

        TextView rightTitle;
        TextView rightPrice;

        LinearLayout rightContainer;

        /**
         * Called at the start of each bind to undo any hiding left from a previous use of the row.
         */
        private void showRightContainer(){
            rightContainer.setVisibility(View.VISIBLE);
        }
    }
}
