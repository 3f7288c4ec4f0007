/*
 * Consumes touches on the coupon list while the pull-down header is stretched past its resting
 * height, so the list does not scroll during a pull. Otherwise touches pass through to the list.
 */
package com.calvonex.point.mall.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
	final MallHomeFragment fragment;

	ListTouchListener(MallHomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//当isHeaderExpanded = true 拦截 不传给list
		return fragment.isHeaderExpanded;
	}
}
