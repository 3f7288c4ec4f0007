/*
 * Takes the CMS first-page response, stores its banners, coupons and functions on the fragment and
 * pushes each non-null list into its view. It then marks the CMS load done so checkLoadingDone can
 * hide the refresh icon. The error path sets the same flag, so a refresh still completes when the
 * request fails.
 */
package com.calvonex.point.mall.activity.fragment;

import android.content.Context;
import android.util.Log;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.mall.remote.response.GetCmsFirstPageResponse;

class HomeCmsFirstPageCallback extends
		com.calvonex.point.mall.remote.callback.CmsFirstPageCallback {
	final MallHomeFragment fragment;

	HomeCmsFirstPageCallback(MallHomeFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, GetCmsFirstPageResponse response) {
		// While the fragment is detached, nothing is applied and the loaded flag is left unset.
		if (fragment.isAdded()) {
			Log.d("Code", "code = " + statusCode);
			if (response != null) {
				fragment.firstPageResponse = response;
				fragment.banners = response.getResult()
						.getBanners();
				fragment.coupons = response.getResult()
						.getCoupons();
				fragment.functions = response.getResult()
						.getFunctions();

				// Each section is applied only when present, so a response lacking one keeps that
				// section's earlier content on screen.
				if (fragment.banners != null) {
					fragment.setBannerData(fragment.banners);
				}
				if (fragment.coupons != null) {
					fragment.listAdapter.setCoupons(fragment.coupons);
				}

				if (fragment.functions != null) {
					fragment.setFunctionData(fragment.functions);
				}

			}

			fragment.isCmsLoaded = true;
			fragment.checkLoadingDone();
		}

	}

	@Override
	public void onError(int statusCode, CommonResponse errorResponse) {
		// This path runs without the isAdded check used in onSuccess.
		fragment.isCmsLoaded = true;
		fragment.checkLoadingDone();
	}
}
