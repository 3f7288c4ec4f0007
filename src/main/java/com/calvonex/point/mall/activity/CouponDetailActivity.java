/*
 * Shows one coupon screen in one of two modes, picked in onCreate from the "couponRedirectCode"
 * extra: the details of an owned coupon (from a CouponsItemModel extra) or the result of an
 * exchange (from an OrderDetailModel extra). Each mode inflates its own layout, and bindViews then
 * looks up the same ids in either one. A show method then fills the logo, title, validity range
 * and list of codes. Each mode registers only its own click target, and onClick reads state that
 * the matching show method stored: goodsId for the finish button, couponsItem for the detail
 * layout.
 */
package com.calvonex.point.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.mall.remote.response.model.ItemExternalModel;
import com.calvonex.point.mall.remote.response.model.OrderDetailModel;
import com.calvonex.point.mall.remote.response.model.OrderItemModel;
import com.calvonex.point.personal.activity.OrderDetailActivity;
import com.calvonex.point.personal.remote.response.model.CouponsExternalModel;
import com.calvonex.point.personal.remote.response.model.CouponsItemModel;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CouponDetailActivity extends BaseActivity implements
		OnClickListener {
	private TextView topTitle;
	private ImageView logoImage;
	private TextView titleText;
	private TextView deadlineText;
	private ListView codeList;
	private LinearLayout detailLayout;
	/**
	 * Cached in onCreate so that both show methods read their extras from the same launching
	 * intent.
	 */
	private Intent intent;
	/**
	 * Set only in coupon mode. The coupon_detail_layout case in onClick reads the order id from
	 * it.
	 */
	private CouponsItemModel couponsItem;
	/**
	 * Set only in exchange mode. It becomes 0 when the launching intent has no "goodsId" extra.
	 */
	private Long goodsId;

	/**
	 * Only the order item at index 0 is shown. Each hyphen inside a validity date becomes a dot,
	 * so the hyphen that joins start and end stays the only separator.
	 */
	private void showExchangeSuccess() {
		OrderDetailModel orderDetailModel = (OrderDetailModel) intent
				.getSerializableExtra("orderDetailModel");
		goodsId = intent.getLongExtra("goodsId", 0);
		OrderItemModel model = orderDetailModel.getItems().get(0);
		ImageLoader.getInstance().displayImage(model.getImageBaseUrl(),
				logoImage, getDisplayOptions());
		titleText.setText(model.getTitle());
		ItemExternalModel itemExternal = model.getItemExternal();
		if (itemExternal != null) {
			String start = itemExternal.getValidity_start();
			String end = itemExternal.getValidity_end();
			if (start != null) {
				start = start.replace("-", ".");
			}
			if (end != null) {
				end = end.replace("-", ".");
			}
			deadlineText.setText(start + "-" + end);
			String[] coupons = itemExternal.getCoupons();
			// The divider is removed even when there are no codes. With a null or empty array no
			// adapter is set, so the list stays empty.
			codeList.setDivider(null);
			if (coupons != null && coupons.length != 0) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.comom_layout_coupon_codel_list, coupons);
				codeList.setAdapter(adapter);
			}
		}
	}

	/**
	 * Mirrors showExchangeSuccess but reads a CouponsItemModel and its CouponsExternalModel. It
	 * keeps the model in couponsItem so a later click can open its order.
	 */
	private void showCouponDetail() {
		couponsItem = (CouponsItemModel) intent
				.getSerializableExtra("couponsItemModel");
		ImageLoader.getInstance().displayImage(couponsItem.getImageBaseUrl(),
				logoImage, getDisplayOptions());
		titleText.setText(couponsItem.getTitle());
		CouponsExternalModel itemExternal = couponsItem.getItemExternal();
		if (itemExternal != null) {
			String start = itemExternal.getValidity_start();
			String end = itemExternal.getValidity_end();
			if (start != null) {
				start = start.replace("-", ".");
			}
			if (end != null) {
				end = end.replace("-", ".");
			}
			deadlineText.setText(start + "-" + end);
			String[] coupons = itemExternal.getCoupons();
			codeList.setDivider(null);
			if (coupons != null && coupons.length != 0) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.comom_layout_coupon_codel_list, coupons);
				codeList.setAdapter(adapter);
			}
		}
	}

	/**
	 * Must run after setContentView. Both layouts are expected to contain every id looked up here.
	 */
	private void bindViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		logoImage = (ImageView) findViewById(R.id.coupon_detail_logo);
		titleText = (TextView) findViewById(R.id.coupon_detail_title);
		deadlineText = (TextView) findViewById(R.id.coupon_detail_deadline_value);
		codeList = (ListView) findViewById(R.id.order_detail_coupon_code_list);
		detailLayout = (LinearLayout) findViewById(R.id.coupon_detail_layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_btn:
			Intent intent = new Intent(this, GoodDetailActivity.class);
			// GoodDetailActivity reads the id as a string extra
			intent.putExtra("goodsId", String.valueOf(goodsId));
			startActivity(intent);
			// Closing this screen means that pressing back on the goods page does not return to
			// the exchange result.
			finish();
			break;
		case R.id.coupon_detail_layout:
			Long orderId = couponsItem.getOrderId();
			Intent orderIntent = new Intent(this, OrderDetailActivity.class);
			// Sent as a Long extra, unlike the string goodsId passed to GoodDetailActivity.
			orderIntent.putExtra("orderId", orderId);
			startActivity(orderIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		intent = getIntent();
		String couponRedirectCode = intent.getStringExtra("couponRedirectCode");
		// Only the exact string "1000" selects coupon mode. Calling equals on the literal makes a
		// missing extra (null) fall through to exchange mode.
		if ("1000".equals(couponRedirectCode)) {
			setPageTitle("CouponDetail");
			setContentView(R.layout.personal_activity_coupon_detail);
			bindViews();
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_view_top);
			layout.setBackgroundColor(getResources().getColor(R.color.white));
			topTitle.setText(getResources().getString(
					R.string.personal_title_coupon_detail));
			// Registered only in coupon mode, so the coupon_detail_layout case can fire only after
			// showCouponDetail has set couponsItem.
			detailLayout.setOnClickListener(this);
			showCouponDetail();
		} else {
			setPageTitle("GoodsExchangeResult");
			setContentView(R.layout.mall_activity_coupon_order_exchange_success);
			bindViews();
			topTitle.setText(getResources().getString(
					R.string.mall_title_coupon_exchange_success));
			TextView orderCheckBtn = (TextView) findViewById(R.id.finish_btn);
			// Registered only in exchange mode, which is where goodsId gets assigned.
			orderCheckBtn.setOnClickListener(this);
			showExchangeSuccess();
		}
	}
}
