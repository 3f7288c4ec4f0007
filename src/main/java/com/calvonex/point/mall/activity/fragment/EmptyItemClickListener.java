/*
 * Item click listener for the fragment's coupon list whose handler ignores every tap, so list rows
 * do nothing when pressed.
 */
package com.calvonex.point.mall.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
	final MallHomeFragment fragment;

	EmptyItemClickListener(MallHomeFragment fragment) {
		this.fragment =  fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
