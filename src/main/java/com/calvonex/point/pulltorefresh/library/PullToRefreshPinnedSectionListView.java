/*
 * Supplies a PinnedSectionList as the list that the pull-to-refresh base wraps, passing the tag's
 * context and attributes straight to it through the base's createRefreshableView hook.
 */
package com.calvonex.point.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.calvonex.point.common.view.widget.PinnedSectionList;

/**
 * Pull-to-refresh list whose wrapped view is a PinnedSectionList. The XML attributes of the tag
 * apply to the list.
 */
public class PullToRefreshPinnedSectionListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		PinnedSectionList lv = new PinnedSectionList(context, attrs);
		// Its own id, so it does not share the tag's id with this view
		lv.setId(android.R.id.list);
		return lv;
	}
}
