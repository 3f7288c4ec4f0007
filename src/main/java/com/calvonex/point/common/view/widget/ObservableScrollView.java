/*
 * A ScrollView that passes each change of scroll position, new and old offsets, to a single
 * optional listener after the standard handling has run.
 */
package com.calvonex.point.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

	public ObservableScrollView(final Context context) {
		super(context);
	}

	public ObservableScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface ScrollViewListener {
		/**
		 * x and y are the new scroll offsets, oldx and oldy the previous ones.
		 */
		void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	private ScrollViewListener scrollListener = null;

	@Override
	protected void onScrollChanged(final int x, final int y, final int oldx, final int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);

		if (scrollListener != null) {
			scrollListener.onScrolled(this, x, y, oldx, oldy);
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops the callbacks because onScrollChanged
	 * checks for null.
	 */
	public void setScrollViewListener(final ScrollViewListener l) {
		scrollListener = l;
	}

}
