/*
 * Shows the user's orders in a pull-to-refresh XListView, fetched page by page from the personal
 * service with the stored access token. onCreate and onRefresh request page 1 through the shared
 * OrderListRefreshCallback. onLoadMore advances pageIndex and requests the next page with a new
 * OrderListLoadMoreCallback. The list, adapter, page number, hasMore flag and empty view are
 * package-private, so those callbacks in this package can reach them.
 */
package com.calvonex.point.personal.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.common.view.widget.XListView;
import com.calvonex.point.common.view.widget.XListView.XListViewListener;
import com.calvonex.point.personal.activity.adapter.OrderListAdapter;
import com.calvonex.point.personal.remote.callback.OrderCallback;
import com.calvonex.point.personal.remote.request.OrderRequest;

import java.util.ArrayList;

/**
 * 订单列表页
 */
public class OrderListActivity extends BaseActivity implements
        XListViewListener {

    // 下拉列表
    XListView listView;
    // 下拉列表适配器
    OrderListAdapter adapter;

    // 列表页码
    int pageIndex;

    // 列表是否有更多
    boolean hasMore = true;

    // 网络请求响应
    private OrderCallback callback = new OrderListRefreshCallback(this, this);

    // 无数据展示
    TextView emptyView;

    /**
     * Pull-up loading starts disabled, with an adapter over an empty list that the responses fill
     * later.
     */
    private void initViews() {
        RelativeLayout layoutTopContainer = (RelativeLayout) findViewById(R.id.layout_view_top);
        layoutTopContainer.setBackgroundResource(R.color.white);
        TextView titleTop = (TextView) findViewById(R.id.top_title);
        titleTop.setText(getResources().getString(
                R.string.personal_title_activity_order_list));
        emptyView = (TextView) findViewById(R.id.empty_view);
        listView = (XListView) findViewById(R.id.order_listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        adapter = new OrderListAdapter(this, new ArrayList<>(),
                getDisplayOptions());
        listView.setAdapter(adapter);
    }

    /**
     * Resets to page 1 on every call, so a refresh restarts from the top.
     */
    private void loadOrders() {
        String token = SharePreferenceUtils.getAccessToken(this);
        pageIndex = 1;
        OrderRequest request = new OrderRequest(
                pageIndex, AppConstants.PAGE_SIZE, token);
        ServiceFactory.getPersonalService().queryOrders(
                request, callback);
    }

    /**
     * Ends both list animations and stamps the current short date-time as the refresh time.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatShortSlashDateTime(System
                .currentTimeMillis()));
    }

    @Override
    public void onRefresh() {
        loadOrders();
        // The refresh animation is stopped as soon as the request is sent, not when the reply
        // comes.
        finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // No request is sent once hasMore is false.
        if (hasMore) {
            // Pull-up is switched off while this page request is outstanding, so repeated pulls do
            // not send it twice.
            listView.setPullLoadEnable(false);
            // 获取token
            String token = SharePreferenceUtils.getAccessToken(this);
            // 服务查询请求参数
            pageIndex++;
            // Carries the page number already advanced above, for example 2 after the first page.
            OrderRequest request = new OrderRequest(
                    pageIndex, AppConstants.PAGE_SIZE, token);
            // Each next-page request gets a fresh callback, separate from the shared refresh
            // callback.
            ServiceFactory.getPersonalService().queryOrders(
                    request, new OrderListLoadMoreCallback(this, this));
            finishRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the title exists when BaseActivity.onCreate runs.
        setPageTitle("UserOrderList");
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personal_activity_order_list);
        // The views must exist before loadOrders, whose reply fills the adapter and list.
        initViews();
        loadOrders();
    }
}
