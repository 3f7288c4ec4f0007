/*
 * Draws the header or footer indicator of a pull-to-refresh view and switches it between idle,
 * pulling, ready-to-release and refreshing looks. The constructor inflates the layout, pins the
 * inner content to the edge that faces the list, and picks the arrow rotation and labels by Mode.
 * The owner then calls pullToRefresh, releaseToRefresh, refreshing and reset as the pull changes,
 * and setHeight to grow the view with the pull. getContentSize tells the owner how far a pull must
 * go before a release triggers a refresh.
 */
package com.calvonex.point.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.pulltorefresh.library.PullToRefreshBase.Mode;

/**
 * Header or footer of a PullToRefreshBase: an arrow, a spinner and a label. The view is taller
 * than its content so a long pull shows no gap; the content sits at the edge next to the list.
 */
public class LoadingLayout extends FrameLayout {

	private final View innerLayout;
	private final ImageView headerImage;
	private final ProgressBar headerProgress;
	private final TextView headerText;

	// The footer's arrow points up while pulling, the header's down
	private final float pullRotation;

	private CharSequence pullLabel;
	private CharSequence refreshingLabel;
	private CharSequence releaseLabel;

	public LoadingLayout(Context context, Mode mode) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);

		innerLayout = findViewById(R.id.fl_inner);
		headerImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
		headerProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
		headerText = (TextView) findViewById(R.id.pull_to_refresh_text);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();
		// PULL_FROM_END makes this a footer, with content at the top edge next to the list above
		// it and the from-bottom labels; every other mode gets the header setup.
		if (mode == Mode.PULL_FROM_END) {
			lp.gravity = Gravity.TOP;
			pullRotation = 180;
			pullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
			refreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
			releaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
		} else {
			lp.gravity = Gravity.BOTTOM;
			pullRotation = 0;
			pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
			refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
			releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		}
		// Setting the params again makes the view lay out anew with the changed gravity.
		innerLayout.setLayoutParams(lp);

		// Puts the view in its idle look before any pull, so the labels chosen above are already
		// shown.
		reset();
	}

	/**
	 * Height of the visible content: how far the view must be pulled to be released for a refresh.
	 */
	public final int getContentSize() {
		// Before the first layout pass the height is 0, so the inner view is measured without
		// limits and its natural height is used instead.
		int size = innerLayout.getHeight();
		if (size <= 0) {
			innerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			size = innerLayout.getMeasuredHeight();
		}
		return size;
	}

	public final void setHeight(int height) {
		// getLayoutParams is null until this view has been added to a parent, so this must only be
		// called once the view is attached.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = height;
		requestLayout();
	}

	/**
	 * Shown while pulling, before the pull is far enough to refresh.
	 */
	public void setPullLabel(CharSequence label) {
		pullLabel = label;
	}

	/**
	 * Shown once releasing would refresh.
	 */
	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
	}

	public final void pullToRefresh() {
		headerText.setText(pullLabel);
		headerImage.setRotation(pullRotation);
	}

	public final void releaseToRefresh() {
		headerText.setText(releaseLabel);
		// Turns the arrow half a turn from its pulling direction: the header's 0 becomes 180 and
		// the footer's 180 becomes 360, so in both cases the arrow points the other way.
		headerImage.setRotation(pullRotation + 180);
	}

	public final void refreshing() {
		headerText.setText(refreshingLabel);
		// The arrow stays hidden until reset shows it again; pullToRefresh and releaseToRefresh
		// only rotate it and never change its visibility.
		headerImage.setVisibility(View.INVISIBLE);
		headerProgress.setVisibility(View.VISIBLE);
	}

	public final void reset() {
		headerText.setText(pullLabel);
		headerImage.setVisibility(View.VISIBLE);
		headerImage.setRotation(pullRotation);
		headerProgress.setVisibility(View.GONE);
	}
}
