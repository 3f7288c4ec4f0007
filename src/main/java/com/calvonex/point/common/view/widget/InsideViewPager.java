/*
 * A ViewPager meant to sit inside another scrolling parent, deciding on every touch move whether
 * that parent may take the gesture. It intercepts every touch, so onTouchEvent sees the whole
 * gesture. It claims the gesture from the parent on ACTION_DOWN, then releases it on ACTION_MOVE
 * for vertical drags, single-page adapters and swipes past the first or last page. Flags set
 * during the gesture are reset on ACTION_UP or ACTION_CANCEL.
 */
package com.calvonex.point.common.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class InsideViewPager extends ViewPager {

	/**
	 * Position of the latest ACTION_DOWN, which every move in the gesture is measured against,
	 * since ACTION_MOVE never updates it.
	 */
	private float startX;
	private float startY;
	private boolean atEndDragging;
	private boolean hasMoved = false;
	private boolean blockedAtEdge;

	public InsideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InsideViewPager(Context context) {
		super(context);
	}

	/**
	 * Returning true sends every gesture to this pager's onTouchEvent instead of its pages; super
	 * still runs so ViewPager keeps its own drag state.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		return true;
	}

	/**
	 * True outside a gesture; set false after each handled move and back to true on ACTION_UP or
	 * ACTION_CANCEL.
	 */
	public boolean isContinue = true;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			startX = event.getX();
			startY = event.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			startX = event.getX();
			startY = event.getY();
			atEndDragging = false;
			blockedAtEdge = false;
			hasMoved  =false;
			isContinue = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// A null adapter skips the move handling, including the hasMoved and isContinue
			// updates, though super.onTouchEvent still runs below.
			if (getAdapter() == null) {
				Log.d("error", "rr");
				break;
			} else if (getAdapter().getCount() == 1) {
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				if (Math.abs(event.getY() - startY) > Math.abs(event.getX()
						- startX)) {
					getParent().requestDisallowInterceptTouchEvent(false);

				} else if (getCurrentItem() == getAdapter().getCount() - 1) { // is at last
					// On the last page a leftward drag cannot page further, so the parent may take
					// it: down at x=100 and now at x=60 gives 100 >= 60.
					if (startX >= event.getX()) { // from right to left
						blockedAtEdge = true;
						// left-move then pull over it
						getParent().requestDisallowInterceptTouchEvent(false);
					} else if (startX <= event.getX()) { // from left to right
						atEndDragging = true;
						getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						atEndDragging = false;
						blockedAtEdge = false;
						Log.e("--------last---last----", "--------last---last----");
					}
				} else if (getCurrentItem() == 0) { // is at first
					// blockedAtEdge stays set until ACTION_UP or ACTION_CANCEL, so one leftward move
					// keeps the whole gesture in the pager.
					if (startX <= event.getX() && !blockedAtEdge) { // from left to right
						getParent().requestDisallowInterceptTouchEvent(false);
					} else { //from right to left
						blockedAtEdge = true;
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				} else { // is not at first and last
					Log.e("---------medium-------", "---------medium-------");
					if (Math.abs(event.getY() - startY) > Math.abs(event.getX()
							- startX)) {
						getParent().requestDisallowInterceptTouchEvent(false);

					} else {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
			}
			hasMoved = true;
			isContinue = false;
			break;

		}
		super.onTouchEvent(event);
		return true;
	}

}
