/*
 * A RelativeLayout that treats its own height changes as the soft keyboard appearing or going away
 * and reports them to one optional listener.
 */
package com.calvonex.point.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardListenerRelativeLayout extends RelativeLayout {

	public interface OnResizeListener {
		void onKeyboardShown();

		void onKeyboardHidden();
	}

	private OnResizeListener resizeListener;

	public KeyboardListenerRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			// Any shrink counts as shown; growth or an unchanged height, including the first
			// layout where oldh is 0, counts as hidden.
			if (oldh > h) {
				resizeListener.onKeyboardShown();
			} else {
				resizeListener.onKeyboardHidden();
			}
		}
	}

	public void setOnResizeListener(OnResizeListener onResizeListener) {
		this.resizeListener = onResizeListener;
	}

}
