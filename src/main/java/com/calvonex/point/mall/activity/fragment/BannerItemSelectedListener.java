/*
 * Logs a "Show.Banner" event each time the banner gallery selects an item, using the same page,
 * URL scheme and wrapped-position parameters as the click handler; it never navigates, and
 * clearing the selection does nothing.
 */
package com.calvonex.point.mall.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.mall.remote.response.model.BannerModel;

class BannerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MallHomeFragment fragment;

	BannerItemSelectedListener(MallHomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// The position is wrapped modulo the banner count, so position 4 with 3 banners reports
		// index 1.
		BannerModel banner = fragment.banners.get(position
				% fragment.banners.size());

		fragment.statParams.clear();
		fragment.statParams.put("PageObject", fragment.getPageName());
		fragment.statParams.put("ParamObject", banner.getUrlScheme());
		fragment.statParams.put("Positon", String.valueOf(position
				% fragment.banners.size()));

		LogAgentUtils.onEventWithParam(fragment.getActivity(),
				fragment.userName, "Show.Banner",
				fragment.statParams);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
