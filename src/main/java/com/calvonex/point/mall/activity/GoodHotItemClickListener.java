/*
 * Opens the URL scheme of the tapped grid cell through URLRedirect.
 */
package com.calvonex.point.mall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.mall.remote.response.model.CmsContentItemModel;

class GoodHotItemClickListener implements AdapterView.OnItemClickListener{

    final GoodHotActivity activity;

    GoodHotItemClickListener(GoodHotActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.contents != null) {
            // position indexes activity.contents directly, so the grid must show that list in the
            // same order.
            CmsContentItemModel model = activity.contents.get(position);
            URLRedirect.redirect(activity, model.getUrlScheme());
        }
    }


}
