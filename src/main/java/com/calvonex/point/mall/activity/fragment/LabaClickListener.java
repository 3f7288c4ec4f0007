/*
 * Opens the second entry of the fragment's function list when tapped, after logging a
 * "Click.Function.Laba" event. Without a network connection it shows a short network-disconnected
 * toast instead. Before the CMS response arrives the tap does nothing.
 */
package com.calvonex.point.mall.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.util.NetworkUtils;

class LabaClickListener implements View.OnClickListener {
	final MallHomeFragment fragment;

	LabaClickListener(MallHomeFragment fragment) {
		this.fragment =  fragment;
	}

	@Override
	public void onClick(View v) {

		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			if (fragment.functions != null) {
				fragment.statParams.clear();
				fragment.statParams.put("PageObject", fragment.getPageName());
				LogAgentUtils.onEventWithParam(fragment.getActivity(),
						fragment.userName, "Click.Function.Laba",
						fragment.statParams);
				// Index 1 matches labaImage, which setFunctionData fills from the same entry's
				// image URL.
				URLRedirect.redirect(fragment.getActivity(),
						fragment.functions.get(1).getUrlScheme());
			}
		} else {
			Toast.makeText(fragment.getActivity(), "网络断开连接", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
