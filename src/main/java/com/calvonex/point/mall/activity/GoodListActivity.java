/*
 * Paged goods list for one organisation. The title and orgId come from the launching intent.
 * loadItems asks the mall goods service for page pageNo of AppConstants.PAGE_SIZE items and hands
 * the response to the single ItemListCallback built with this activity. Pull-to-refresh goes back
 * to page 1, and load-more asks for the next page.
 */
package com.calvonex.point.mall.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.common.view.widget.XListView;
import com.calvonex.point.common.view.widget.XListView.XListViewListener;
import com.calvonex.point.mall.activity.adapter.ItemListGridAdapter;
import com.calvonex.point.mall.remote.response.ItemListResponse;
import com.calvonex.point.mall.remote.response.model.ItemListModel;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends BaseActivity implements XListViewListener {

    private TextView titleView = null;

    private String title = null;

    /**
     * Defaults to 1, but onCreate always replaces it from the intent.
     */
    private int orgId = 1;

    XListView listView = null;
    ItemListGridAdapter adapter = null;

    private TextView footerHint;

    /**
     * 1-based page number sent with each request.
     */
    int pageNo = 1;

    List<ItemListModel> items = new ArrayList<>();

    /**
     * One callback instance, created along with the activity, serves every page request.
     */
    private ResponseCallback<ItemListResponse> callback = new ItemListCallback(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageTitle("GoodsList");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mall_activity_good_list);

        title = getIntent().getStringExtra("title");
        // The orgId extra is a string; parseInt throws if it is missing or not a whole number.
        orgId = Integer.parseInt(getIntent().getStringExtra("orgId"));

        initViews();

        loadItems();
    }

    private void initViews() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.layout_view_top);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));

        titleView = (TextView) findViewById(R.id.top_title);
        titleView.setText(title);
        listView = (XListView) findViewById(R.id.mall_good_list_listview);
        listView.setXListViewListener(this);

        footerHint = (TextView) findViewById(R.id.xlistview_footer_hint_textview);

        // Load-more is off when the list is first shown.
        listView.setPullLoadEnable(false);

        adapter = new ItemListGridAdapter(this, items, getDisplayOptions());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new GoodListItemClickListener(this));
    }

    private void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadItems();
        // The list's refresh and load-more indicators are stopped right after the request is sent,
        // not when it answers.
        stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page, for example from 1 to 2, before the request is built.
        pageNo++;
        loadItems();
        stopRefresh();
    }

    public void loadItems() {
        DialogUtils.show(this, DialogUtils.LOADING_DIALG);
        ServiceFactory.getMallGoodsService().getItemList(pageNo, AppConstants.PAGE_SIZE, orgId, callback);
    }


}
