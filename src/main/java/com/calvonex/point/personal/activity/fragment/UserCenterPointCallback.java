/*
 * Handles the points response for UserCenterFragment. On success it stores the model, shows the
 * balance, and when some points are expiring it grows the points row to 72dp and shows the
 * expiring line. onError is empty, so a failed request leaves the default text in place and
 * pointModel null.
 */
package com.calvonex.point.personal.activity.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.calvonex.point.R;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DensityUtils;
import com.calvonex.point.personal.remote.callback.PointCallback;
import com.calvonex.point.personal.remote.response.PointResponse;

class UserCenterPointCallback extends PointCallback {
	final UserCenterFragment fragment;

	UserCenterPointCallback(UserCenterFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onError(int statusCode, CommonResponse response) {

	}

	@Override
	public void onSuccess(int statusCode, PointResponse response) {
		fragment.pointModel = response.getResult();
		fragment.pointValue.setText(String.valueOf(fragment.pointModel.getPoints()));
		// With 0 expiring points the row keeps its layout height and the line stays hidden. With
		// 30, the height becomes dpToPx(72) and the text becomes the expire_points string followed
		// by "30".
		if (fragment.pointModel.getExpiredPoints() != 0) {
			// Enlarge the points row to show the expiring points line
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.pointLayout
					.getLayoutParams();
			// The params come from a cast to LinearLayout.LayoutParams, so pointLayout must sit
			// inside a LinearLayout or the cast throws.
			params.height = DensityUtils.dpToPx(72);
			fragment.pointLayout.setLayoutParams(params);
			fragment.expirePointValue.setText(fragment.getResources()
					.getString(R.string.expire_points)
					+ fragment.pointModel.getExpiredPoints());
			fragment.expirePointValue.setVisibility(View.VISIBLE);
		}
	}

}
