/*
 * Backs the order list. It holds order models and binds each row's logo, type name, status, title,
 * count, creation time and point price. It also sets an OrderClickListener on each row, so a tap
 * opens the matching detail screen. replaceOrders and appendOrders change the list and call
 * notifyDataSetChanged. Rows reuse an OrderViewHolder kept in the view's tag.
 */
package com.calvonex.point.personal.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.personal.remote.response.model.OrderModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private List<OrderModel> orders;
	private DisplayImageOptions displayOptions;
	/**
	 * Package-visible so OrderClickListener can start activities with it.
	 */
	Context context;

	public OrderListAdapter(Context context, List<OrderModel> orders, DisplayImageOptions displayOptions) {
		this.context = context;
		this.orders = orders;
		this.displayOptions = displayOptions;
	}

	/**
	 * Returns null for a position outside 0..size-1.
	 */
	public OrderModel getOrder(int position) {
		OrderModel order = null;

		if (position >= 0 && position < orders.size()) {
			order = orders.get(position);
		}

		return order;
	}

	/**
	 * Clears the held list, then keeps the passed list itself as the new backing list.
	 */
	public void replaceOrders(List<OrderModel> newOrders) {
		orders.clear();
		orders = newOrders;
		notifyDataSetChanged();
	}

	/**
	 * The parameter shadows the field; the new page is added to the held list in place.
	 */
	public void appendOrders(List<OrderModel> orders) {
		if (this.orders != null) {
			this.orders.addAll(orders);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.personal_activity_order_list_item, null);
			holder = new OrderViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.order_logo);
			holder.typeView = (TextView) convertView.findViewById(R.id.order_type);
			holder.statusView = (TextView) convertView.findViewById(R.id.order_status);
			holder.titleView = (TextView) convertView.findViewById(R.id.order_title);
			holder.numberView = (TextView) convertView.findViewById(R.id.order_number_value);
			holder.itemNumberView = (TextView) convertView.findViewById(R.id.order_item_number);
			holder.createTimeView = (TextView) convertView.findViewById(R.id.order_create_time_value);
			holder.priceView = (TextView) convertView.findViewById(R.id.order_price_value);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		if (orders != null) {
			OrderModel order = getOrder(position);
			
			Integer orderType = order.getOrderType();
			// type 3 is a lottery order, whose status shows the draw state
			if (3 == orderType.intValue()){
				// Lottery status 1 shows the undrawn label, status 2 the drawn label, and any
				// other value the finished label; e.g. status 2 gives order_status_draw.
				Integer orderStatus = order.getOrderStatus();
				if (1 == orderStatus.intValue()) {
					holder.statusView.setText(context.getResources().getString(R.string.order_status_undraw));
				}else if (2 == orderStatus.intValue()) {
					holder.statusView.setText(context.getResources().getString(R.string.order_status_draw));
				}else{
					holder.statusView.setText(context.getResources().getString(R.string.order_status_finished));
				}
			}else{
				// Every order of a non-lottery type shows the finished label, whatever its status.
				holder.statusView.setText(context.getResources().getString(R.string.order_status_finished));
			}
			holder.titleView.setText(order.getTitle());
			holder.typeView.setText(getOrderTypeName(order.getOrderType()));
			// A fixed label from resources; the count itself goes into numberView.
			holder.itemNumberView.setText(context.getResources().getString(R.string.personal_order_exchange_num));
			// A null count is shown as 0.
			holder.numberView.setText(String.valueOf(order.getNum() == null ? 0 : order.getNum()));
			holder.createTimeView.setText(DateUtils.formatFullDateTime(order.getCreated()));
			holder.priceView.setText(String.valueOf(order.getPoints()));

            ImageLoader.getInstance().displayImage(order.getLogo(), holder.logoView, displayOptions);
		}
		// Set on each bind so a recycled row opens the order at its current position.
		convertView.setOnClickListener(new OrderClickListener(this, position));

		return convertView;
	}

	public class OrderViewHolder {

		ImageView logoView;
		TextView titleView;
		TextView typeView;
		TextView statusView;
		TextView numberView;
		TextView itemNumberView;
		TextView createTimeView;
		TextView priceView;

	}

	/**
	 * Maps types 1, 2 and 3 to their localized names; any other type returns null, and
	 * setText(null) leaves the type view empty.
	 */
	private String getOrderTypeName(Integer type) {
		String name = null;

		switch (type) {
		case 1:
			name = context.getResources().getString(R.string.personal_order_type_coupon);
			break;
		case 2:
			name = context.getResources().getString(R.string.personal_order_type_duobao);
			break;
		case 3:
			name = context.getResources().getString(R.string.personal_order_type_lottery);
			break;
		default:
			break;
		}

		return name;
	}

}
