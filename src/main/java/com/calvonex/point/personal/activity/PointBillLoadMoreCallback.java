/*
 * Handles the reply to a next-page request for point bills. It turns pull-to-load back on, then
 * appends a non-empty page to the adapter or only stops the load-more indicator when the page is
 * empty. On failure it turns paging back on and steps the activity's pageIndex back by one.
 */
package com.calvonex.point.personal.activity;

import android.content.Context;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.personal.remote.callback.BillCallback;
import com.calvonex.point.personal.remote.response.BillResponse;
import com.calvonex.point.personal.remote.response.model.BillModel;

import java.util.List;

class PointBillLoadMoreCallback extends BillCallback {

	final PointBillActivity activity;

	PointBillLoadMoreCallback(final PointBillActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, BillResponse response) {
		activity.listView.setPullLoadEnable(true);

		List<BillModel> bills = response.getPage().getResult();

		if (bills != null && bills.size() > 0) {
			activity.adapter.appendBills(bills);
		} else {
			// An empty page leaves the bill rows unchanged.
			activity.listView.stopLoadMore();
		}
	}

	@Override
	public void onError(int code, CommonResponse response) {
		activity.listView.setPullLoadEnable(true);
		// The failed page is asked for again on the next pull-up.
		activity.pageIndex--;
	}

}
