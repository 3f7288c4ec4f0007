/*
 * Applies each page of the goods-list response to GoodListActivity's shared state: its items list,
 * pageNo, adapter and pull-to-load list view. A first page replaces the list and resets pageNo,
 * while later pages are appended. An empty page tells the list view there is no more data. A
 * failure steps pageNo back so the same page is fetched again.
 */
package com.calvonex.point.mall.activity;

import android.content.Context;

import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.common.util.ProgressDialogUtils;
import com.calvonex.point.mall.remote.response.ItemListResponse;
import com.calvonex.point.mall.remote.response.model.ItemListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表接口回调handler
 */
class ItemListCallback extends ResponseCallback<ItemListResponse> {

    final GoodListActivity activity;

    ItemListCallback(GoodListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, ItemListResponse response) {
        int pageNo = response.getPage().getPageNo();
        List<ItemListModel> items = response.getPage().getResult();
        //判断是否有数据
        if (items.size() > 0) {
            //设置可上拉加载，第一页不足一页时下面再关闭
            activity.listView.setPullLoadEnable(true);
            //判断结果是否为第一页
            if (pageNo == 1) {
                // 清空原有数据
                activity.items.clear();
                // Only a first page writes pageNo on success; later pages leave it unchanged here.
                activity.pageNo = 1;
                int realCount = items.size();
                //结果不足一页时不可上拉加载更多
                if (realCount < AppConstants.PAGE_SIZE.intValue()) {
                    activity.listView.setPullLoadEnable(false);
                }
            }
            if (activity.items == null) {
                activity.items = new ArrayList<ItemListModel>();
            }
            //追加本页数据
            activity.items.addAll(items);
            //刷新列表
            activity.adapter.setItems(activity.items);
            //取消进度条
            ProgressDialogUtils.dismissProgressDialog();
        }
        //没有数据
        else {
            // On this path pull-to-load is not switched back on, and the progress dialog is not
            // dismissed.
            activity.listView.notifyNoMoreData();
        }
        //关闭加载对话框
        DialogUtils.dismiss();
    }

    @Override
    public void onError(int requestCode, CommonResponse response) {
        // The list keeps what it already shows; a failed next page is asked for again on the next
        // pull-up.
        activity.pageNo = Math.max(1, activity.pageNo - 1);
        // Example: pageNo 1 stays 1, since max(1, 0) is 1, and pageNo 3 becomes 2.
        DialogUtils.dismiss();
    }
}
