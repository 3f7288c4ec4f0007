/*
 * Starts the login screen from the mall header with AppConstants.MainTabMall under "tologinpage".
 * It launches for a result with AppConstants.IntentResult200; the fragment's onActivityResult only
 * forwards to the superclass.
 */
package com.calvonex.point.mall.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.login.activity.LoginPageActivity;

class LoginClickListener implements View.OnClickListener {
	final MallHomeFragment fragment;

	LoginClickListener(MallHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), LoginPageActivity.class);
		intent.putExtra("tologinpage", AppConstants.MainTabMall);
		fragment.startActivityForResult(intent, AppConstants.IntentResult200);
	}

}
