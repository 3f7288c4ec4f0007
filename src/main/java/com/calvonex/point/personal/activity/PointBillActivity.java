/*
 * Shows the user's point balance and a paged list of point records. The balance comes from a
 * PointModel passed in the 'pointModel' intent extra and is shown once, in initViews. The list is
 * fetched from the bill service with the stored access token: page 1 goes through the shared
 * PointBillRefreshCallback, and each later page through a new PointBillLoadMoreCallback.
 * pageIndex, hasMore, listView, adapter and emptyView are package-private, so those callbacks in
 * this package can reach them.
 */
package com.calvonex.point.personal.activity;

import android.os.Bundle;
import android.view.View;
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
import com.calvonex.point.personal.activity.adapter.BillListAdapter;
import com.calvonex.point.personal.remote.callback.BillCallback;
import com.calvonex.point.personal.remote.request.BillRequest;
import com.calvonex.point.personal.remote.response.model.PointModel;

import java.util.ArrayList;

/**
 * 积分明细列表页
 */
public class PointBillActivity extends BaseActivity implements
        XListViewListener {

    /**
     * Package-private, like adapter, so the callback classes in this package can reach it.
     */
    XListView listView;
    BillListAdapter adapter;

    // 可用积分
    private TextView pointView;
    // 即将过期积分
    private TextView expirePointView;
    // 即将过期积分布局container
    private RelativeLayout balanceLayout;

    // 列表页码
    int pageIndex;

    // 列表是否有更多
    boolean hasMore = true;
    TextView emptyView;

    /**
     * Read from the intent in onCreate just before initViews. It may be null, in which case the
     * balance views keep their layout text.
     */
    private PointModel pointModel;

    /**
     * Shared by every first-page request; later pages each get their own callback.
     */
    private BillCallback callback = new PointBillRefreshCallback(this, this);

    private void initViews() {
        TextView titleTop = (TextView) findViewById(R.id.top_title);
        titleTop.setText(getResources().getString(
                R.string.personal_title_activity_point_bill_list));

        pointView = (TextView) findViewById(R.id.my_point_value);
        expirePointView = (TextView) findViewById(R.id.my_expire_point_value);
        balanceLayout = (RelativeLayout) findViewById(R.id.balance_layout);
        emptyView = (TextView) findViewById(R.id.empty_view);
        listView = (XListView) findViewById(R.id.point_bill_listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        adapter = new BillListAdapter(this, new ArrayList<>(),
                getDisplayOptions());
        listView.setAdapter(adapter);
        // The balance is filled only when a model was passed in, and the list requests never
        // refresh it.
        if (pointModel != null) {
            pointView.setText(String.valueOf(pointModel.getPoints()));
            expirePointView
                    .setText(String.valueOf(pointModel.getExpiredPoints()));
            // The expiring-points row is hidden at 0 and shown above 0; a negative value leaves
            // the layout's own visibility unchanged.
            if (pointModel.getExpiredPoints() == 0) {
                balanceLayout.setVisibility(View.GONE);
            } else if (pointModel.getExpiredPoints() > 0) {
                balanceLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Restarts from page 1 each time.
     */
    private void loadBills() {
        String token = SharePreferenceUtils.getAccessToken(this);
        pageIndex = 1;
        BillRequest request = new BillRequest(
                pageIndex, AppConstants.PAGE_SIZE, token);
        ServiceFactory.getPersonalBillService().queryBills(
                request, callback);
    }

    /**
     * Stops both list animations and stamps the current short date-time.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatShortSlashDateTime(System
                .currentTimeMillis()));
    }

    @Override
    public void onRefresh() {
        loadBills();
        // Runs right after the request is sent, not when the reply arrives.
        finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // When hasMore is false, no request is sent.
        if (hasMore) {
            // Pull-up is disabled while the page request is pending, so it is not sent twice.
            listView.setPullLoadEnable(false);
            // 获取token
            String token = SharePreferenceUtils.getAccessToken(this);
            // 服务查询请求参数
            pageIndex++;
            // Carries the page number already incremented above, for example 2 after the first
            // page.
            BillRequest request = new BillRequest(
                    pageIndex, AppConstants.PAGE_SIZE, token);
            ServiceFactory.getPersonalBillService().queryBills(
                    request, new PointBillLoadMoreCallback(this, this));
            finishRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageTitle("UserPoints");
        super.onCreate(savedInstanceState);

        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Follows the no-title request, as Android requires that order.
        setContentView(R.layout.personal_activity_point_bill_list);
        // 接收传递数据
        pointModel = (PointModel) getIntent().getSerializableExtra("pointModel");
        // initViews reads pointModel, so the extra has to be loaded just before it.
        initViews();
        loadBills();
    }
}
