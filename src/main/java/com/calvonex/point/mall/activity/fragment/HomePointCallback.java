/*
 * Receives the user's point balance for the mall header. On success it shows the total and label,
 * or a failure toast when the result is null. An error with code 40404 switches the header to the
 * logged-out layout. While the fragment is attached, each path marks the point load done and calls
 * checkLoadingDone.
 */
package com.calvonex.point.mall.activity.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.calvonex.point.R;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.personal.remote.response.PointResponse;

class HomePointCallback extends
		com.calvonex.point.personal.remote.callback.PointCallback {

	final MallHomeFragment fragment;

	HomePointCallback(MallHomeFragment fragment, Context context,
			boolean redirectOnAuthFailure) {
		// redirectOnAuthFailure goes straight to the base PointCallback; the fragment passes
		// false.
		super(context, redirectOnAuthFailure);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, PointResponse pointResponse) {
		if (fragment.isAdded()) {
			// Kept on the fragment so MyHdbLineClickListener can hand it to the point bill screen.
			fragment.pointModel = pointResponse.getResult();
			if (fragment.pointModel != null) {
				fragment.pointText.setText(String.valueOf(fragment.pointModel
						.getPoints()));
				fragment.pointNameText.setText(fragment.getResources().getString(
						R.string.my_point)); // 我的积分
				fragment.pointArrowIcon
						.setImageResource(R.drawable.home_arrow_points_right_icon);
			} else {
				Toast.makeText(fragment.getActivity(), fragment
						.getResources().getString(R.string.get_point_fail),
						Toast.LENGTH_SHORT).show();
			}
			fragment.isPointLoaded = true;
			fragment.checkLoadingDone();
		}
	}

	@Override
	public void onError(int statusCode, CommonResponse errorResponse) {
		if (fragment.isAdded()) {
			// Code 40404 hides the logged-in layout and shows the login prompt; other codes leave
			// the layout as it was.
			if (errorResponse.getCode() == 40404) {
				fragment.loginLayout.setVisibility(View.GONE);
				fragment.unloginLayout.setVisibility(View.VISIBLE);
			}
			fragment.isPointLoaded = true;
			fragment.checkLoadingDone();
		}
	}
}
