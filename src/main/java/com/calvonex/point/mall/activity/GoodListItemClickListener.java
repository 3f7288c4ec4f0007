/*
 * Opens the detail screen for a tapped row of the goods list in GoodListActivity. It reads the
 * activity's items list directly and passes the chosen item's id as a String extra named goodsId.
 */
package com.calvonex.point.mall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvonex.point.mall.remote.response.model.ItemListModel;

/**
 * 列表页，列表项的监听器
 */
class GoodListItemClickListener implements AdapterView.OnItemClickListener {

    final GoodListActivity activity;

    GoodListItemClickListener(GoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //因为在list view的顶部添加一个view，故点击的position需要减去1；
        int realPos = position - 1;
        if (activity.items != null) {
            // Position 1, the first product under the header, maps to items index 0.
            ItemListModel goods = activity.items.get(realPos);
            Intent intent = new Intent(activity, GoodDetailActivity.class);
            intent.putExtra("goodsId", String.valueOf(goods.getId()));
            activity.startActivity(intent);
        }
    }
}
