/*
 * Handles the reply to a first-page reload of point bills. A non-empty page replaces the adapter's
 * rows, stamps the refresh time and turns paging on. A page shorter than AppConstants.PAGE_SIZE
 * switches paging off and clears hasMore again. An empty page shows the empty view, and errors
 * change nothing.
 */
package com.calvonex.point.personal.activity;

import android.content.Context;
import android.view.View;

import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.personal.remote.callback.BillCallback;
import com.calvonex.point.personal.remote.response.BillResponse;
import com.calvonex.point.personal.remote.response.model.BillModel;

import java.util.Date;
import java.util.List;

class PointBillRefreshCallback extends BillCallback {

	final PointBillActivity activity;

	PointBillRefreshCallback(final PointBillActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, BillResponse response) {
		List<BillModel> bills = response.getPage().getResult();

		if (bills != null && bills.size() > 0) {
			activity.adapter.replaceBills(bills);

			activity.listView.setPullLoadEnable(true);
			activity.hasMore = true;
			// The refresh stamp uses DateUtils.formatTime here, while the order list refresh uses
			// formatFullDateTime.
			activity.listView.setRefreshTime(DateUtils.formatTime(new Date().getTime()));

			if (bills.size() < AppConstants.PAGE_SIZE) {
				activity.listView.setPullLoadEnable(false);
				activity.hasMore = false;
			}
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setEmptyView(activity.emptyView);
			activity.listView.stopLoadMore();
		}

	}

	@Override
	public void onError(int code, CommonResponse response) {
	}

}
