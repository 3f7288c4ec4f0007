/*
 * Handles the header scan icon. It logs a "Click.TopBar" event with the page name, then opens
 * MipCaptureActivity when the app reports a logged-in user, or the login screen otherwise.
 */
package com.calvonex.point.mall.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.login.activity.LoginPageActivity;
import com.calvonex.point.qrcode.MipCaptureActivity;

class TopBarScanClickListener implements View.OnClickListener {
	final MallHomeFragment fragment;

	TopBarScanClickListener(MallHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.statParams.clear();
		fragment.statParams.put("PageObject", fragment.getPageName());
		LogAgentUtils.onEventWithParam(fragment.getActivity(),
				fragment.userName, "Click.TopBar", fragment.statParams);
		Intent intent;
		if (HdbApplication.isLogin) {
			intent = new Intent(fragment.getActivity(),
					MipCaptureActivity.class);
		} else {
			// Unlike LoginClickListener, this starts the login screen with no extras and no result
			// request.
			intent = new Intent(fragment.getActivity(), LoginPageActivity.class);
		}
		fragment.startActivity(intent);
	}

}
