/*
 * Shows one lottery order. onCreate reads orderId from the intent, which is 0 when absent, then
 * looks up the page views and calls loadDetail. loadDetail requests the order with that id and the
 * stored access token. The reply goes to a callback built with this activity, and the
 * package-private view fields are what it can fill.
 */
package com.calvonex.point.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.lottery.remote.callback.LotteryOrderDetailCallback;
import com.calvonex.point.lottery.remote.request.LotteryOrderDetailRequest;

/**
 * 
 * 用户抽奖订单详情页面
 */
public class LotteryOrderDetailActivity extends BaseActivity {
	TextView timeText; //时间
	TextView orderNoText; //订单编号
	TextView titleText; //标题
	TextView statusText; //状态
	TextView itemTitleText; //获取商品名称
	TextView quantityText; //获取商品数量
	TextView priceText; //获取游戏所耗费的积分

	ImageView drawImage; //获取开奖后的星星或烟花
	ImageView itemImage; //获取商品图片
	
	RelativeLayout drawMsgLayout; //承载等待开奖中及未中奖的提示语显示区域
	TextView drawMsgText; //等待开奖中及未中奖的提示语
	
	/**
	 * Built in a field initializer, before onCreate, and given this activity as both arguments.
	 */
	private LotteryOrderDetailCallback orderDetailCallback = new com.calvonex.point.lottery.activity.LotteryOrderDetailCallback(this, this);
	private long orderId;

	/**
	 * 获取当前订单的详情
	 * 
	 */
	private void loadDetail() {
		// The access token saved in shared preferences goes into the detail request together with
		// the order id.
		String accessToken = SharePreferenceUtils.getAccessToken(this);
		LotteryOrderDetailRequest request = new LotteryOrderDetailRequest(orderId, accessToken);
		ServiceFactory.getLotteryService().queryOrderDetail(request, orderDetailCallback);
	}

	/**
	 * 初始话页面控件
	 * 
	 */
	private void initViews() {
		RelativeLayout layoutViewTop = (RelativeLayout) this.findViewById(R.id.layout_view_top); //一块内容view
		layoutViewTop.setBackgroundResource(R.color.white); //set white 
		TextView titleView = (TextView) this.findViewById(R.id.top_title); //获取标题
		titleView.setText(getResources().getString(R.string.lottery_title_order_detail)); //设置标题

		timeText = (TextView) findViewById(R.id.lottery_order_time); //获取下单时间
		orderNoText = (TextView) findViewById(R.id.lottery_order_no); //获取订单编号
		titleText = (TextView) findViewById(R.id.lottery_order_title); //获取订单标题
		statusText = (TextView) findViewById(R.id.lottery_order_status); //获取状态
		itemTitleText = (TextView) findViewById(R.id.lottery_order_item_title); //获取商品标题
		quantityText = (TextView) findViewById(R.id.lottery_order_quantity); //获取商品数量
		priceText = (TextView) findViewById(R.id.order_price_value); //获取支付的积分
		drawImage = (ImageView) findViewById(R.id.lottery_draw_img); //获取奖项图片
		itemImage = (ImageView) findViewById(R.id.lottery_order_item_img); //获取商品图片
		drawMsgLayout = (RelativeLayout) findViewById(R.id.draw_msg_layout);
		drawMsgText = (TextView) findViewById(R.id.draw_msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setPageTitle("LotteryOrderDetail");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_order_detail);
		Intent intent = getIntent();
		// The id is 0 when the intent has no orderId extra.
		orderId = intent.getLongExtra("orderId", 0);
		initViews();
		// loadDetail runs after initViews, so the views are already looked up when the reply
		// arrives.
		loadDetail();
	}
}
