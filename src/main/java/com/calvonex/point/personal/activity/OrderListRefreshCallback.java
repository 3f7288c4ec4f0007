/*
 * Handles the reply to a first-page order reload. A non-empty page replaces the adapter's rows,
 * stamps the refresh time and turns paging on. A page shorter than AppConstants.PAGE_SIZE then
 * turns paging off again and clears hasMore, because no further page can follow. An empty page
 * shows the empty view instead, and errors change nothing.
 */
package com.calvonex.point.personal.activity;

import android.content.Context;
import android.view.View;

import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.personal.remote.callback.OrderCallback;
import com.calvonex.point.personal.remote.response.OrderResponse;
import com.calvonex.point.personal.remote.response.model.OrderModel;

import java.util.Date;
import java.util.List;

class OrderListRefreshCallback extends OrderCallback {

	final OrderListActivity activity;

	OrderListRefreshCallback(final OrderListActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, OrderResponse response) {
		List<OrderModel> orders = response.getPage().getResult();

		if (orders != null && orders.size() > 0) {
			activity.adapter.replaceOrders(orders);

			activity.listView.setPullLoadEnable(true);
			activity.hasMore = true;
			activity.listView.setRefreshTime(DateUtils.formatFullDateTime(new Date().getTime()));

			// If PAGE_SIZE were 10, a reply of 7 rows would mark this as the last page and block
			// pull-to-load.
			if (orders.size() < AppConstants.PAGE_SIZE ) {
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
