/*
 * Shows the signed-in user's account page: the phone number saved in preferences, a point balance
 * fetched from the server, and rows that open the settings, point bill, order list and coupon list
 * screens. onActivityCreated stores the page name in the analytics params, reads the user name,
 * wires the views, then starts the points request. The order matters because
 * UserCenterPointCallback writes into pointValue, pointLayout and expirePointValue, which
 * initViews assigns. The callback also stores pointModel, which onClick later passes to the bill
 * screen, and onResume/onPause bracket page-view tracking.
 */
package com.calvonex.point.personal.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.personal.activity.CouponListActivity;
import com.calvonex.point.personal.activity.OrderListActivity;
import com.calvonex.point.personal.activity.PointBillActivity;
import com.calvonex.point.personal.activity.SettingActivity;
import com.calvonex.point.personal.remote.request.PointRequest;
import com.calvonex.point.personal.remote.response.model.PointModel;

import java.util.HashMap;
import java.util.Map;

public class UserCenterFragment extends Fragment implements View.OnClickListener {
	/**
	 * Stays null until UserCenterPointCallback.onSuccess sets it. It is package-private so that
	 * callback can write it, and onClick checks it before use.
	 */
	PointModel pointModel;
	/**
	 * Package-private so UserCenterPointCallback can fill in the balance and the expiring-points
	 * line.
	 */
	TextView pointValue, expirePointValue;
	RelativeLayout pointLayout;
	private TextView phoneNumber;
	private RelativeLayout couponLayout, orderLayout, profileLayout;
	private ImageView settingIcon;
	/**
	 * Holds a single "PageObject" entry set to the page name. It is sent with every click event in
	 * onClick.
	 */
	private Map<String, String> statsParams = new HashMap<String, String>();
	private String pageName = "";
	/**
	 * Filled in onActivityCreated and used as the user argument for all LogAgentUtils calls. It is
	 * an empty string if tracking runs before that.
	 */
	private String userName = "";

	private void setPageName(String pageName) {
		this.pageName = pageName;
	}

	private String getPageName() {
		return pageName;
	}

	/**
	 * Reads the access token from preferences, wraps it in a PointRequest and returns at once. The
	 * result arrives later in UserCenterPointCallback, which holds this fragment so it can update
	 * the views.
	 */
	private void loadPoints() {
		String token = SharePreferenceUtils.getAccessToken(getActivity());
		PointRequest request = new PointRequest(token);
		ServiceFactory.getPersonalPointService().loadPoints(request,
				new UserCenterPointCallback(this, getActivity()));
	}

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		RelativeLayout titlelayout = (RelativeLayout) getView().findViewById(
				R.id.layout_view_top);
		titlelayout.setBackgroundResource(R.color.white);
		((TextView) getView().findViewById(R.id.top_title)).setText(getResources()
				.getString(R.string.personal_title_fragment));
		// The shared top bar's right_menu view is reused as the settings button. onClick matches
		// on its id.
		settingIcon = (ImageView) getView().findViewById(R.id.right_menu);
		settingIcon.setImageResource(R.drawable.personal_topicon_setting);
		phoneNumber = (TextView) getView().findViewById(R.id.phoneNumber);
		pointValue = (TextView) getView().findViewById(R.id.personal_point_value);
		expirePointValue = (TextView) getView().findViewById(
				R.id.personal_expire_point_value);
		profileLayout = (RelativeLayout) getView()
				.findViewById(R.id.my_profile_layout);
		orderLayout = (RelativeLayout) getView().findViewById(R.id.my_order_layout);
		pointLayout = (RelativeLayout) getView().findViewById(
				R.id.personal_point_layout);
		couponLayout = (RelativeLayout) getView().findViewById(R.id.my_coupon_layout);
		// All clickable views share this fragment as their listener, and onClick tells them apart
		// by view id.
		orderLayout.setOnClickListener(this);
		pointLayout.setOnClickListener(this);
		profileLayout.setOnClickListener(this);
		settingIcon.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		// Reads the same preference as userName and shows it as the phone number.
		String mobile = SharePreferenceUtils.getUserName(getActivity());
		phoneNumber.setText(mobile);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The name is set before it is copied into statsParams. The map keeps whatever string
		// getPageName returns at this moment.
		setPageName("UserCenter");
		this.statsParams.put("PageObject", getPageName());
		userName = SharePreferenceUtils.getUserName(getActivity());
		// Views are bound before the request starts, so the callback finds its fields assigned
		// when the response comes back.
		initViews();
		loadPoints();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("activity", "ddd");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// my_profile_layout has a listener but no case here, so its taps fall through to default
		// and do nothing.
		switch (v.getId()) {

		case R.id.right_menu:
			LogAgentUtils.onEventWithParam(getActivity(), userName,
					"Click.Setting", this.statsParams);
			Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
			settingIntent.putExtra("tosettingpage", 0);
			// Opens settings with extra tosettingpage=0 for result code IntentResult300.
			// onActivityResult handles no request code; it only logs and calls super.
			startActivityForResult(settingIntent, AppConstants.IntentResult300);
			break;
		case R.id.personal_point_layout:
			LogAgentUtils.onEventWithParam(getActivity(), userName,
					"Click.PointsDetail", this.statsParams);
			Intent billIntent = new Intent(getActivity(), PointBillActivity.class);
			Bundle bundle = new Bundle();
			// If the points request has not succeeded yet, pointModel is null and the bill screen
			// starts without the "pointModel" extra, because onError leaves it untouched.
			if (pointModel != null) {
				bundle.putSerializable("pointModel", pointModel);
				billIntent.putExtras(bundle);
			}

			startActivity(billIntent);
			break;
		case R.id.my_order_layout:
			LogAgentUtils.onEventWithParam(getActivity(), userName,
					"Click.Order", this.statsParams);
			Intent orderIntent = new Intent(getActivity(), OrderListActivity.class);
			startActivity(orderIntent);
			break;
		case R.id.my_coupon_layout:
			LogAgentUtils.onEventWithParam(getActivity(), userName,
					"Click.Copon", this.statsParams);
			Intent intent = new Intent(getActivity(), CouponListActivity.class);
			startActivity(intent);
			break;
		default:
			break;

		}

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		return inflater.inflate(R.layout.personal_fragment, container, false);
	}

	@Override
	public void onPause() {
		// Ends the "UserCenter" page session that onResume starts, so each visit is timed from
		// resume to pause.
		LogAgentUtils.onPageEnd(getActivity(), userName, "UserCenter");
		super.onPause();
	}

	@Override
	public void onResume() {
		LogAgentUtils.onPageStart(getActivity(), userName, "UserCenter");
		super.onResume();
	}

}
