/*
 * Backs a list of point bills. It holds the bill list, serves rows by position, and binds each
 * row's logo, signed point value, day label, title and time. replaceBills swaps in a new list and
 * appendBills adds a page at the end; both call notifyDataSetChanged so the list redraws. Row
 * views are reused through a BillViewHolder kept in the view's tag and reset before each bind.
 */
package com.calvonex.point.personal.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.personal.remote.response.model.BillModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BillListAdapter extends BaseAdapter {

	private List<BillModel> bills;
	private DisplayImageOptions displayOptions;
	private Context context;

	public BillListAdapter(Context context, List<BillModel> bills, DisplayImageOptions displayOptions) {
		this.context = context;
		this.bills = bills;
		this.displayOptions = displayOptions;
	}

	/**
	 * Returns null for a position outside 0..size-1 rather than throwing.
	 */
	public BillModel getBill(int position) {
		BillModel bill = null;

		if (position >= 0 && position < bills.size()) {
			bill = bills.get(position);
		}

		return bill;
	}

	/**
	 * Empties the held list, then keeps the passed list itself as the new backing list.
	 */
	public void replaceBills(List<BillModel> newBills) {
		bills.clear();
		bills = newBills;
		notifyDataSetChanged();
	}

	/**
	 * The parameter shadows the field, so this.bills is the held list that grows in place.
	 */
	public void appendBills(List<BillModel> bills) {
		if (this.bills != null) {
			this.bills.addAll(bills);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bills.size();
	}

	@Override
	public Object getItem(int position) {
		return getBill(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.personal_activity_point_bill_list_item, null);
			holder = new BillViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.point_bill_logo);
			holder.valueView = (TextView) convertView.findViewById(R.id.point_bill_value);
			holder.dateTimeView = (TextView) convertView.findViewById(R.id.point_bill_date_time);
			holder.titleView = (TextView) convertView.findViewById(R.id.point_bill_title);
			holder.detailTimeView = (TextView) convertView.findViewById(R.id.point_bill_detail_time);
			convertView.setTag(holder);
		} else {
			holder = (BillViewHolder) convertView.getTag();
		}
		// Runs before binding so a reused row keeps no text, image or value color from the bill it
		// showed before.
		holder.reset();

		if (bills != null) {
			BillModel bill = getBill(position);
			Long points = bill.getPoints();
			// Type 0 shows the points with a plus sign in color k3 and type 1 with a minus sign in
			// k5, e.g. 50 points of type 1 shows "-50". Type 2 and any other type set nothing, so
			// the value keeps the transparent color from reset and cannot be seen.
			if (bill.getBillType() == 0) {
				holder.valueView.setText("+" + points);
				holder.valueView.setTextColor(context.getResources().getColor(R.color.k3));
			} else if (bill.getBillType() == 1) {
				holder.valueView.setText("-" + points);
				holder.valueView.setTextColor(context.getResources().getColor(R.color.k5));
			} else if (bill.getBillType() == 2) {
			}
			// The same created time feeds a day label through formatRelativeDay and a time label
			// through formatTime.
			holder.dateTimeView.setText(DateUtils.formatRelativeDay(bill.getCreated()));
			holder.titleView.setText(bill.getTitle());
			holder.detailTimeView.setText(DateUtils.formatTime(bill.getCreated()));

            ImageLoader.getInstance().displayImage(bill.getLogo(), holder.logoView, displayOptions);
		}

		return convertView;
	}

	public class BillViewHolder {

		ImageView logoView;
		TextView valueView;
		TextView dateTimeView;
		TextView titleView;
		TextView detailTimeView;

		/**
		 * Does not clear valueView's text, only makes it transparent; each bind that has a known
		 * type sets both.
		 */
		private void reset() {
			valueView.setTextColor(Color.TRANSPARENT);
			titleView.setText("");
			dateTimeView.setText("");
			detailTimeView.setText("");
			logoView.setImageBitmap(null);
		}

	}

}
