/*
 * Backs the coupon list. It holds coupon items and binds each row's logo, title, count and
 * validity range. It also attaches a CouponClickListener to every row, so a tap opens that
 * coupon's detail. replaceCoupons and appendCoupons change the list and call notifyDataSetChanged.
 * Rows reuse a CouponViewHolder kept in the view's tag.
 */
package com.calvonex.point.personal.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.personal.remote.response.model.CouponsExternalModel;
import com.calvonex.point.personal.remote.response.model.CouponsItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {

	private List<CouponsItemModel> coupons;
	private DisplayImageOptions displayOptions;
	/**
	 * Package-visible so CouponClickListener can start activities with it.
	 */
	Context context;

	public CouponListAdapter(Context context, List<CouponsItemModel> coupons, DisplayImageOptions displayOptions) {
		this.context = context;
		this.coupons = coupons;
		this.displayOptions = displayOptions;
	}

	/**
	 * Returns null for positions outside the list.
	 */
	public CouponsItemModel getCoupon(int position) {
		CouponsItemModel coupon = null;

		if (position >= 0 && position < coupons.size()) {
			coupon = coupons.get(position);
		}

		return coupon;
	}

	/**
	 * Clears the held list, then adopts the passed list as the backing list.
	 */
	public void replaceCoupons(List<CouponsItemModel> newCoupons) {
		coupons.clear();
		coupons = newCoupons;
		notifyDataSetChanged();
	}

	/**
	 * The parameter shadows the field; the page is added to the held list in place.
	 */
	public void appendCoupons(List<CouponsItemModel> coupons) {
		if (this.coupons != null) {
			this.coupons.addAll(coupons);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return getCoupon(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.personal_activity_coupon_list_item, null);
			holder = new CouponViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.coupon_logo);
			holder.titleView = (TextView) convertView.findViewById(R.id.coupon_title);
			holder.numberView = (TextView) convertView.findViewById(R.id.coupon_number_value);
			holder.deadlineView = (TextView) convertView.findViewById(R.id.coupon_deadline_value);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		if (coupons != null) {
			CouponsItemModel coupon = getCoupon(position);

			holder.titleView.setText(coupon.getTitle());
			holder.numberView.setText(String.valueOf(coupon.getItemNumber()));
            ImageLoader.getInstance().displayImage(coupon.getImageBaseUrl(), holder.logoView, displayOptions);
			
            CouponsExternalModel externalModel = coupon.getItemExternal();
            if (externalModel != null) {
            	// Each hyphen in the start and end becomes a dot, and the two are joined with a
            	// hyphen, e.g. a start of "1-2" and an end of "3-4" shows "1.2-3.4".
            	String start = externalModel.getValidity_start();
            	String end = externalModel.getValidity_end();
            	if (start != null) {
            		start = start.replace("-", ".");
            	}
            	if (end != null) {
            		end = end.replace("-", ".");
            	}
            	holder.deadlineView.setText(start + "-" + end);
            } else {
            	// Cleared explicitly so a reused row does not keep the previous coupon's range.
            	holder.deadlineView.setText("");
            }
		}

		// A new listener is set on every bind, so a reused row opens the coupon at its current
		// position.
		convertView.setOnClickListener(new CouponClickListener(this, position));

		return convertView;
	}

	public class CouponViewHolder {

		ImageView logoView;
		TextView titleView;
		TextView numberView;
		TextView deadlineView;

	}

}
