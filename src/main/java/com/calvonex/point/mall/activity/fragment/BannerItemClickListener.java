/*
 * Handles taps on the banner gallery. It picks a banner by wrapping the adapter position, logs a
 * "Click.Banner" event with page, URL scheme and wrapped position, then redirects to that banner's
 * URL scheme.
 */
package com.calvonex.point.mall.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.mall.remote.response.model.BannerModel;

class BannerItemClickListener implements AdapterView.OnItemClickListener {
	final MallHomeFragment fragment;

	BannerItemClickListener(MallHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.banners != null) {
			// Positions past the list size fold back, e.g. position 7 with 3 banners picks index
			// 1.
			BannerModel banner = fragment.banners.get(position
					% fragment.banners.size());
			// statParams is one map shared by all of the fragment's listeners, so it is cleared to
			// drop keys left by the previous event.
			fragment.statParams.clear();
			fragment.statParams.put("PageObject", fragment.getPageName());
			fragment.statParams.put("ParamObject", banner.getUrlScheme());
			fragment.statParams.put("Positon", String.valueOf(position
					% fragment.banners.size()));
			LogAgentUtils.onEventWithParam(fragment.getActivity(),
					fragment.userName, "Click.Banner", fragment.statParams);
			URLRedirect.redirect(fragment.getActivity(), banner.getUrlScheme());
		}
	}

}
