/*
 * Shows one exchange order, whose id comes from the 'orderId' intent extra, or 0 when that extra
 * is absent. onCreate binds the views and asks the exchange service for the order detail, with
 * OrderDetailCallback handling the reply. loadOrderItem asks the goods service for an item's
 * detail, and OrderItemDetailCallback loads that item's HTML description into descriptionView. The
 * view fields are package-private so callbacks in the same package can reach them, which means
 * initViews must run before either request.
 */
package com.calvonex.point.personal.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.personal.remote.callback.ItemDetailCallback;

/**
 * 订单明细页面
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * item详情页回调对象
     */
    private ItemDetailCallback itemDetailCallback =
            new OrderItemDetailCallback(this, this);

    /**
     * Shared by every order-detail request and typed only as the generic ResponseCallback.
     */
    private ResponseCallback orderDetailCallback =
            new OrderDetailCallback(this, this);

    // 优惠券图标
    ImageView logoView;
    // 优惠券名称
    TextView titleView;
    // 优惠券数量
    TextView numberView;
    // 优惠券总金额
    TextView sumView;

    // 订单号
    TextView orderIdView;
    // 付款时间
    TextView paidTimeView;
    // 优惠券使用说明
    WebView descriptionView;

    /**
     * Set from the intent in loadOrderDetail, and 0 when the extra is missing.
     */
    private Long orderId;

    LinearLayout codeListLayout;

    private ScrollView scrollView;

    /**
     * Package-private entry point for fetching an item's detail. The reply goes to
     * itemDetailCallback, which writes the description HTML into descriptionView, so initViews
     * must already have run.
     */
    void loadOrderItem(Long id) {
        ServiceFactory.getMallGoodsService().getItemDetail(
                id, itemDetailCallback);
    }

    /**
     * Binds every view field used by the callbacks and sets up the description WebView before any
     * content is loaded into it.
     */
    private void initViews() {
        RelativeLayout layoutTopContainer = (RelativeLayout) findViewById(R.id.title_include);
        layoutTopContainer.setBackgroundColor(getResources().getColor(
                R.color.white));
        TextView titleTop = (TextView) findViewById(R.id.top_title);
        titleTop.setText(getResources().getString(
                R.string.mall_title_order_detail));
        logoView = (ImageView) findViewById(R.id.coupon_order_detail_logo);
        titleView = (TextView) findViewById(R.id.coupon_order_detail_title);
        numberView =
                (TextView) findViewById(R.id.coupon_order_detail_number_value);
        sumView = (TextView) findViewById(R.id.coupon_order_detail_sum_value);

        orderIdView =
                (TextView) findViewById(R.id.order_detail_coupon_orderId);
        paidTimeView =
                (TextView) findViewById(R.id.order_detail_coupon_paidTime);
        descriptionView =
                (WebView) findViewById(R.id.order_detail_coupon_description);
        // JavaScript is enabled so scripts in the HTML description run. The UTF-8 default matches
        // the charset OrderItemDetailCallback passes to loadDataWithBaseURL.
        descriptionView.getSettings().setJavaScriptEnabled(true);
        descriptionView.getSettings().setDefaultTextEncodingName("UTF-8");

        scrollView = (ScrollView) findViewById(R.id.scroll_view_part);

        codeListLayout = (LinearLayout) findViewById(R.id.order_detail_coupon_code_list);

    }

    /**
     * Reads orderId from the intent on each call, so a missing extra sends 0 as the order id.
     */
    private void loadOrderDetail() {
        String token = SharePreferenceUtils.getAccessToken(this);
        orderId = getIntent().getLongExtra("orderId", 0L);
        ServiceFactory.getMallExchangeService().getOrderDetail(
                orderId, token, orderDetailCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageTitle("ExchangeOrderDetail");
        // Set before super.onCreate so the page title is in place when BaseActivity.onCreate runs.
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personal_activity_coupon_order_detail);

        // Views are bound before the request so the reply finds them.
        initViews();
        loadOrderDetail();
    }

}
