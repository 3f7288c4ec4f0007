/*
 * Handles the reply to a next-page order request. It turns pull-to-load back on, then appends a
 * non-empty page to the adapter or only stops the load-more indicator when the page is empty. On
 * failure it also turns paging back on and steps the activity's pageIndex back by one.
 */
package com.calvonex.point.personal.activity;

import android.content.Context;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.personal.remote.callback.OrderCallback;
import com.calvonex.point.personal.remote.response.OrderResponse;
import com.calvonex.point.personal.remote.response.model.OrderModel;

import java.util.List;

class OrderListLoadMoreCallback extends OrderCallback {

	final OrderListActivity activity;

	OrderListLoadMoreCallback(final OrderListActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, OrderResponse response) {
		activity.listView.setPullLoadEnable(true);

		List<OrderModel> orders = response.getPage().getResult();

		if (orders != null && orders.size() > 0) {
			activity.adapter.appendOrders(orders);
		} else {
			// An empty page leaves the rows unchanged.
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
