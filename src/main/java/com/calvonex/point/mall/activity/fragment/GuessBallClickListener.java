/*
 * Opens the first entry of the fragment's function list when tapped, after logging a
 * "Click.Function.GuessBall" event with the page name.
 */
package com.calvonex.point.mall.activity.fragment;

import android.view.View;

import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.util.LogAgentUtils;

class GuessBallClickListener implements View.OnClickListener {
	final MallHomeFragment fragment;

	GuessBallClickListener(MallHomeFragment fragment) {
		this.fragment  = fragment;
	}

	@Override
	public void onClick(View v) {
		// functions stays null until the CMS callback stores a response, so taps before that are
		// ignored.
		if (fragment.functions != null) {
			fragment.statParams.clear();
			fragment.statParams.put("PageObject", fragment.getPageName());
			LogAgentUtils.onEventWithParam(fragment.getActivity(),
					fragment.userName, "Click.Function.GuessBall",
					fragment.statParams);
			URLRedirect.redirect(fragment.getActivity(),
					fragment.functions.get(0).getUrlScheme());
		}
	}
}
