/*
 * Opens the point bill screen when the header's points row is tapped. It attaches the fragment's
 * last loaded PointModel as a serializable extra under "pointModel". If points have not loaded,
 * the screen starts with no extras.
 */
package com.calvonex.point.mall.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvonex.point.personal.activity.PointBillActivity;

class MyHdbLineClickListener implements View.OnClickListener {
	final MallHomeFragment fragment;

	MyHdbLineClickListener(MallHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 积分明细
		Intent intent = new Intent(fragment.getActivity(), PointBillActivity.class);
		Bundle bundle = new Bundle();
		if (fragment.pointModel != null) {
			bundle.putSerializable("pointModel", fragment.pointModel);
			intent.putExtras(bundle);
		}
		fragment.startActivity(intent);
	}

}
