/*
 * Shows the user's coupons in a pull-to-refresh XListView, fetched page by page from the coupons
 * service with the stored access token. onCreate builds the views and requests page 1, onRefresh
 * requests page 1 again, and onLoadMore requests the next page. Replies go to CouponListCallback
 * for the first page, which replaces the rows, or to CouponListMoreCallback for later pages, which
 * appends them. Both write the package-private listView, adapter, pageIndex and hasMore fields
 * directly, so initViews has to run before any request is sent.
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
import com.calvonex.point.personal.activity.adapter.CouponListAdapter;
import com.calvonex.point.personal.remote.callback.CouponsListCallback;
import com.calvonex.point.personal.remote.request.CouponsListRequest;
import com.calvonex.point.personal.remote.response.model.CouponsItemModel;
import com.calvonex.point.personal.remote.service.CouponsListService;

import java.util.ArrayList;

/**
 * 优惠券列表界面
 */
public class CouponListActivity extends BaseActivity implements
        XListViewListener {

    // 下拉列表
    XListView listView;
    // 下拉列表适配器
    CouponListAdapter adapter;

    // 列表页码
    int pageIndex;

    // 列表是否有更多
    boolean hasMore = true;

    // 网络请求响应
    private CouponsListCallback callback = new CouponListCallback(this, this);

    // 无数据展示
    TextView emptyView;

    /**
     * Pull-up loading starts off and the adapter starts with an empty list; CouponListCallback
     * turns loading on once a first page with rows arrives.
     */
    private void initViews() {
        RelativeLayout layoutTopContainer = (RelativeLayout) findViewById(R.id.layout_view_top);
        layoutTopContainer.setBackgroundResource(R.color.white);
        TextView titleTop = (TextView) findViewById(R.id.top_title);
        titleTop.setText(getResources().getString(
                R.string.personal_title_activity_coupon_list));
        emptyView = (TextView) findViewById(R.id.empty_view);
        listView = (XListView) findViewById(R.id.coupon_listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        adapter = new CouponListAdapter(this, new ArrayList<CouponsItemModel>(),
                getDisplayOptions());
        listView.setAdapter(adapter);
    }

    /**
     * Always resets pageIndex to 1 and reuses the shared callback field, so each refresh replaces
     * the list instead of adding to it.
     */
    private void loadCoupons() {
        String token = SharePreferenceUtils.getAccessToken(this);
        CouponsListService service = ServiceFactory.getPersonalCouponsService();
        pageIndex = 1;
        service.loadCoupons(new CouponsListRequest(pageIndex,
                AppConstants.PAGE_SIZE, token), callback);
    }

    /**
     * Ends both the pull-down and pull-up animations and stamps the current time as the short
     * refresh time.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatShortSlashDateTime(System
                .currentTimeMillis()));
    }

    @Override
    public void onRefresh() {
        loadCoupons();
        // Runs right after the request is sent, without waiting for the reply; CouponListCallback
        // sets its own full refresh time when data arrives.
        finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // When hasMore is false, for example after a first page shorter than PAGE_SIZE, no request
        // is sent.
        if (hasMore) {
            // Turning pull-up off keeps a second page request from starting while this one is
            // pending; CouponListMoreCallback turns it back on in both success and error.
            listView.setPullLoadEnable(false);
            // 获取token
            String token = SharePreferenceUtils.getAccessToken(this);
            // 服务查询请求参数
            CouponsListService couponsListService = ServiceFactory
                    .getPersonalCouponsService();
            // The page number is advanced before the reply comes. CouponListMoreCallback.onError
            // steps it back, say from 3 to 2, so the next pull asks for page 3 again.
            pageIndex++;
            couponsListService.loadCoupons(new CouponsListRequest(
                    pageIndex, AppConstants.PAGE_SIZE, token), new CouponListMoreCallback(
                    this, this));
            finishRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the title is already in place when BaseActivity.onCreate
        // runs.
        setPageTitle("UserCouponList");
        super.onCreate(savedInstanceState);
        // Android requires the no-title feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personal_activity_coupon_list);
        // initViews comes first because the response callbacks write into the views and adapter it
        // creates.
        initViews();
        loadCoupons();
    }
}
