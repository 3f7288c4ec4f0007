/*
 * Fills the order detail screen after the order detail request succeeds. It takes the first item
 * of the returned order and writes that item's image, title and count into views held by the
 * activity, along with the order's point cost, id and finish time. It then adds one text row per
 * coupon code to the activity's code list layout. Last, it hands the item id to the activity's
 * loadOrderItem, so that load starts only after these views are filled. A failed request is only
 * logged.
 */
package com.calvonex.point.personal.activity;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.common.util.DensityUtils;
import com.calvonex.point.mall.remote.response.GetOrderDetailResponse;
import com.calvonex.point.mall.remote.response.model.ItemExternalModel;
import com.calvonex.point.mall.remote.response.model.OrderDetailModel;
import com.calvonex.point.mall.remote.response.model.OrderItemModel;
import com.nostra13.universalimageloader.core.ImageLoader;

class OrderDetailCallback extends ResponseCallback<GetOrderDetailResponse> {
	
	/**
	 * Activity whose views this callback writes; those views must already be bound when a response
	 * arrives.
	 */
	final OrderDetailActivity activity;

	OrderDetailCallback(final OrderDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, GetOrderDetailResponse response) {
		OrderDetailModel order = response.getResult();
		// Only the first item of the order is shown; any further items are not read.
		OrderItemModel itemModel = order.getItems().get(0);
		
		ImageLoader.getInstance().displayImage(itemModel.getImageBaseUrl(), activity.logoView, activity.getDisplayOptions());
		activity.titleView.setText(itemModel.getTitle());
		
		// Each label joins the value with a localized string, e.g. a count of 2 becomes "2 "
		// followed by the unit text.
		activity.numberView.setText(itemModel.getItemNumber() + " " + activity.getResources().getString(R.string.unit_ge));
		activity.sumView.setText(order.getRealPointCost() + " " + activity.getResources().getString(R.string.mall_point));
		activity.orderIdView.setText(activity.getResources().getString(R.string.personal_order_num) + order.getId());
		activity.paidTimeView.setText(activity.getResources().getString(R.string.personal_pay_time) + DateUtils.formatDotDateTime(order.getFinishTime()));

		ItemExternalModel externalModel = itemModel.getItemExternal();
		if (externalModel != null) {
			// Each code becomes its own 18sp TextView with a 10dp bottom margin, stacked in
			// codeListLayout; with no external data, a null array or an empty array, nothing is
			// added.
			String[] coupons = externalModel.getCoupons();
			if (coupons != null && coupons.length > 0) {
				for (String coupon : coupons) {
					TextView codeView = new TextView(activity);
					codeView.setText(coupon);
					codeView.setTextColor(activity.getResources().getColor(R.color.k4));
					codeView.setTextSize(18.0f);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.bottomMargin = DensityUtils.dpToPx(10);
					codeView.setLayoutParams(params);
					activity.codeListLayout.addView(codeView);
				}
			}
		}
		
		Long itemId = itemModel.getId();
		// Called after all views above are set, so the activity's next load runs with this order
		// already displayed.
		activity.loadOrderItem(itemId);
	}

	@Override
	public void onError(int code, CommonResponse response) {
		Log.d("error", "failer");
	}

}
