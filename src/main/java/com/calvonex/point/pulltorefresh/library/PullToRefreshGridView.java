/*
 * Supplies the GridView that the pull-to-refresh base wraps; the base calls createRefreshableView
 * with the tag's context and attributes, and those attributes are passed straight to the new grid.
 */
package com.calvonex.point.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.calvonex.point.R;

/**
 * Pull-to-refresh GridView. The XML attributes of the tag (columns, spacing) apply to the grid.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gv = new GridView(context, attrs);
		// Its own id, so it does not share the tag's id with this view
		gv.setId(R.id.gridview);
		return gv;
	}
}
