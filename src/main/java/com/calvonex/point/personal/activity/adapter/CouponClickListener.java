/*
 * Opens CouponDetailActivity for the coupon at a fixed row position, passing a couponRedirectCode
 * of "1000" and the coupon model as a serializable extra. The position is captured when the row is
 * bound, but the coupon is read from the adapter only when the row is clicked.
 */
package com.calvonex.point.personal.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvonex.point.mall.activity.CouponDetailActivity;
import com.calvonex.point.personal.remote.response.model.CouponsItemModel;

class CouponClickListener implements View.OnClickListener {

	final CouponListAdapter adapter;
	final int position;
		
	CouponClickListener (final CouponListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		CouponsItemModel item = adapter.getCoupon(position);
		
		Intent intent = new Intent(adapter.context, CouponDetailActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putString("couponRedirectCode", "1000");
		bundle.putSerializable("couponsItemModel", item);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}

}
