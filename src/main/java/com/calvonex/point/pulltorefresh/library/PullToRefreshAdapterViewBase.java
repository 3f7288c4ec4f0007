/*
 * Supplies the list checks PullToRefreshBase uses to decide whether a drag may become a pull, by
 * asking the wrapped AbsListView for its adapter, visible positions and child bounds. setAdapter
 * and setOnItemClickListener pass straight through to that view.
 */
package com.calvonex.point.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;

/**
 * PullToRefreshBase around a list or grid: the adapter and item clicks go to the wrapped view, and
 * a pull can start when its first or last row is fully in sight.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public final void setOnItemClickListener(OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		final Adapter adapter = mRefreshableView.getAdapter();
		// A missing or empty adapter counts as ready, so an empty list can still be pulled.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (mRefreshableView.getFirstVisiblePosition() == 0) {
			final View firstVisibleChild = mRefreshableView.getChildAt(0);
			if (firstVisibleChild != null) {
				// Row 0 must be fully shown, with its top at or below the top padding rather than
				// partly scrolled off.
				return firstVisibleChild.getTop() >= mRefreshableView.getPaddingTop();
			}
		}
		// The last line is reached when the first row is not showing or has no child view yet.
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		final Adapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		final int lastItemPosition = mRefreshableView.getCount() - 1;
		final int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
		if (lastVisiblePosition >= lastItemPosition) {
			// getChildAt takes an index among the visible children, so the position is made
			// relative to the first visible one: with positions 5 to 9 showing, the last row is
			// child 4.
			final int childIndex = lastVisiblePosition - mRefreshableView.getFirstVisiblePosition();
			final View lastVisibleChild = mRefreshableView.getChildAt(childIndex);
			if (lastVisibleChild != null) {
				// The last row's bottom must sit at or above the inner edge of the bottom padding.
				return lastVisibleChild.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
			}
		}
		return false;
	}
}
