/*
 * A pull-to-refresh header whose visible height is set by the list, and whose hint text and
 * spinner follow a three-step state. init puts the inflated content in a zero-height container
 * pinned to the bottom, so growing the height reveals the content from its lower edge. setState
 * changes the text and spinner only when the state actually changes.
 */
package com.calvonex.point.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvonex.point.R;

public class XPullListViewHeader extends LinearLayout {

	private LinearLayout container;
	private ProgressBar progressBar;
	private TextView hintText;
	private int state = STATE_NORMAL;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	public XPullListViewHeader(Context context) {
		super(context);
		init(context);
	}

	public XPullListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// A height of 0 keeps the header collapsed until setVisiableHeight grows it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_xpull_listview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		hintText = (TextView) findViewById(R.id.xpull_listview_footer_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xpull_listview_footer_progressbar);

	}

	/**
	 * Returns the container's layout-params height, the last value passed to setVisiableHeight,
	 * not a measured size.
	 */
	public int getVisiableHeight() {
		return container.getLayoutParams().height;
	}

	public void setNoData() {
		// If the header is already normal, setState returns early, but the no-more-data text still
		// replaces the hint, and later setState(STATE_NORMAL) calls leave it there.
		setState(STATE_NORMAL);
		hintText.setText(R.string.no_more_data);
	}

	public void setState(int state) {
		// Returning early means repeated calls while dragging rewrite neither the text nor the
		// spinner.
		if (state == this.state) {
			return;
		}

		if (state == STATE_REFRESHING) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}

		switch (state) {
		case STATE_NORMAL:
			hintText.setText(R.string.pull_down_to_loadmore);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				hintText.setText(R.string.release_to_loadmore);
			}
			break;
		case STATE_REFRESHING:
			hintText.setText(R.string.loading);
			break;
		default:
			break;
		}

		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights are clamped, so -20 collapses the header to 0.
		if (height < 0) {
			height = 0;
		}

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
