/*
 * Opens the detail screen that matches an order's type when its row is tapped. Types 1 and 2 go to
 * OrderDetailActivity and type 3 goes to LotteryOrderDetailActivity. The order is looked up from
 * the adapter at the position captured when the row was bound.
 */
package com.calvonex.point.personal.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.calvonex.point.lottery.activity.LotteryOrderDetailActivity;
import com.calvonex.point.personal.activity.OrderDetailActivity;
import com.calvonex.point.personal.remote.response.model.OrderModel;

class OrderClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	final int position;

	OrderClickListener(final OrderListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Read at click time, so it reflects the adapter's list as it is now.
		OrderModel item = adapter.getOrder(position);
		Integer orderType = item.getOrderType();
		Intent intent = null;
		
		if (2 == orderType.intValue() || 1 == orderType.intValue()){
			intent = new Intent(adapter.context, OrderDetailActivity.class);
		}
		if (3 == orderType.intValue()){
			intent = new Intent(adapter.context, LotteryOrderDetailActivity.class);
		}
		
		// Both screens receive the order id under the "orderId" extra. Other types open nothing.
		if (intent != null) {
			intent.putExtra("orderId", item.getOrderId());
			adapter.context.startActivity(intent);
		}

	}

}
