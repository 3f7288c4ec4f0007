/*
 * Vertical drags in onTouchEvent become header height when the first row is showing and footer
 * height when the last row is, if loading more is allowed. On release the code decides whether to
 * call onRefresh or onLoadMore, then starts a Scroller animation that computeScroll plays out
 * frame by frame. One Scroller serves both ends, and scrollBack records which view it is resizing.
 * pullRefreshing and pullLoading refuse a second request until stopRefresh or stopLoadMore.
 * noMoreData blocks loading until setPullLoadEnable(true).
 */
package com.calvonex.point.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.util.DensityUtils;

/**
 * ListView with a pull-down header that asks for a refresh and a footer that asks for the next
 * page. The list has exactly one header row (position 0), so adapter index = list position - 1.
 * The footer row is an XPullListViewHeader; it shows only while loading more is enabled or the
 * no-more-data hint is up.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * NORMAL shows the pull hint, READY the release hint with the arrow turned, and REFRESHING the
	 * progress bar; setHeaderState applies them.
	 */
	private final static int HEADER_STATE_NORMAL = 0;
	private final static int HEADER_STATE_READY = 1;
	private final static int HEADER_STATE_REFRESHING = 2;

	/**
	 * Values of scrollBack, which tell computeScroll whether the Scroller's current Y is a header
	 * height or a footer height.
	 */
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;

	/**
	 * Length in ms of the slide back after a release.
	 */
	private final static int SCROLL_DURATION = 400;
	// Finger movement is divided by this, so pulling feels heavier than scrolling
	private final static float OFFSET_RADIO = 1.8f;
	// Height of the footer row while it is shown, in dp
	private final static int FOOTER_HEIGHT_DP = 50;
	// How far past its height the footer must be pulled before release loads more, in dp
	private final static int PULL_LOAD_MORE_DELTA_DP = 50;

	/**
	 * Raw Y of the last touch event; -1 means no gesture is tracked, so the next event seeds it
	 * and gives a delta of 0.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;

	private XListViewListener listViewListener;

	// header
	private LinearLayout headerView;
	private LinearLayout headerContainer;
	private View headerContent;
	private TextView headerHintView;
	private TextView headerTimeView;
	private ImageView headerArrowView;
	private ProgressBar headerProgressBar;
	private int headerState = HEADER_STATE_NORMAL;
	/**
	 * Filled lazily by getHeaderContentHeight; 0 or less means it is not known yet.
	 */
	private int headerContentHeight;
	/**
	 * Set by a release past the content height and cleared by stopRefresh. While it is set the
	 * header keeps REFRESHING and settles at its content height, not at 0.
	 */
	private boolean pullRefreshing = false;

	// footer
	private XPullListViewHeader footerView;
	/**
	 * Guards addFooterView so a later setAdapter call does not add the footer a second time.
	 */
	private boolean footerAdded = false;
	private int footerHeight;
	private int pullLoadMoreDelta;
	private boolean pullLoadEnable = false;
	/**
	 * Set by startLoadMore and cleared by stopLoadMore, noMoreData or setPullLoadEnable(true);
	 * while set, canLoadMore refuses further requests.
	 */
	private boolean pullLoading = false;
	private boolean noMoreData = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The list listens to its own scroll state, so a scroll that stops on the last row can
		// load more.
		super.setOnScrollListener(this);

		// Converted to pixels once here; every footer height check compares against these two
		// values.
		footerHeight = DensityUtils.dpToPx(FOOTER_HEIGHT_DP);
		pullLoadMoreDelta = DensityUtils.dpToPx(PULL_LOAD_MORE_DELTA_DP);

		// The header container starts at height 0 and grows while it is pulled. Bottom gravity
		// keeps the content at its bottom edge.
		headerView = new LinearLayout(context);
		// Inflated without a parent, so the layout params given in addView below are the ones it
		// uses.
		headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_xlistview_header, null);
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		headerView.setGravity(Gravity.BOTTOM);
		headerContent = headerContainer.findViewById(R.id.xlistview_header_content);
		headerHintView = (TextView) headerContainer.findViewById(R.id.xlistview_header_hint_textview);
		headerTimeView = (TextView) headerContainer.findViewById(R.id.xlistview_header_time);
		headerArrowView = (ImageView) headerContainer.findViewById(R.id.xlistview_header_arrow);
		headerProgressBar = (ProgressBar) headerContainer.findViewById(R.id.xlistview_header_progressbar);
		// Not selectable, so item clicks never report the header row
		addHeaderView(headerView, null, false);

		footerView = new XPullListViewHeader(context);
		// A tap on the footer loads more under the same conditions as a pull.
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canLoadMore()) {
					startLoadMore();
				}
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, before the first adapter, so it stays the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	/**
	 * Enabling shows the footer with its normal hint and clears the no-more-data state; disabling
	 * hides the footer.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (enable) {
			pullLoading = false;
			if (noMoreData) {
				noMoreData = false;
				// setNoData leaves the footer in STATE_NORMAL, where setState(STATE_NORMAL) returns
				// early; stepping through STATE_READY puts the normal hint back.
				footerView.setState(XPullListViewHeader.STATE_READY);
			}
			footerView.setState(XPullListViewHeader.STATE_NORMAL);
			footerView.setVisiableHeight(footerHeight);
		} else if (!noMoreData) {
			footerView.setVisiableHeight(0);
		}
	}

	/**
	 * Ends the refreshing state; the header slides back.
	 */
	public void stopRefresh() {
		// Ignored unless a refresh is running, so a second call changes nothing.
		if (pullRefreshing) {
			pullRefreshing = false;
			setHeaderState(HEADER_STATE_NORMAL);
			// pullRefreshing is already false here, so resetHeaderHeight slides to 0 rather than
			// to the content height.
			resetHeaderHeight();
		}
	}

	/**
	 * Ends the loading-more state; the footer shows its normal hint again.
	 */
	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(XPullListViewHeader.STATE_NORMAL);
		}
	}

	/**
	 * Same as stopLoadMore.
	 */
	public void finishLoadMore() {
		stopLoadMore();
	}

	/**
	 * Shown in the header beside the last-update label.
	 */
	public void setRefreshTime(String time) {
		headerTimeView.setText(time);
	}

	/**
	 * The footer shows the no-more-data hint and loading more stops until setPullLoadEnable(true).
	 */
	public void noMoreData() {
		pullLoading = false;
		noMoreData = true;
		footerView.setNoData();
		footerView.setVisiableHeight(footerHeight);
	}

	/**
	 * Same as noMoreData.
	 */
	public void notifyNoMoreData() {
		noMoreData();
	}

	/**
	 * Same as noMoreData.
	 */
	public void showNoMoreData() {
		noMoreData();
	}

	private boolean canLoadMore() {
		// Loading more needs all three: it is enabled, no load is running, and more data is
		// available.
		return pullLoadEnable && !pullLoading && !noMoreData;
	}

	private void startLoadMore() {
		// Set before the listener is called, so a pull, tap or scroll stop during onLoadMore is
		// refused.
		pullLoading = true;
		footerView.setState(XPullListViewHeader.STATE_REFRESHING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	private void setHeaderState(int state) {
		// Returns early for the same state, so the arrow and texts are not reset on every move
		// event.
		if (state == headerState) {
			return;
		}
		if (state == HEADER_STATE_REFRESHING) {
			headerArrowView.setVisibility(View.INVISIBLE);
			headerProgressBar.setVisibility(View.VISIBLE);
		} else {
			headerArrowView.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case HEADER_STATE_NORMAL:
			headerArrowView.setRotation(0);
			headerHintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case HEADER_STATE_READY:
			// The arrow turns up: releasing now refreshes
			headerArrowView.setRotation(180);
			headerHintView.setText(R.string.xlistview_header_hint_ready);
			break;
		case HEADER_STATE_REFRESHING:
			headerHintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}
		headerState = state;
	}

	private int getHeaderVisiableHeight() {
		// The visible pull height is the inner container's height, not the height of the list row;
		// it starts at 0.
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderVisiableHeight(int height) {
		// An upward move can push the sum below 0, so it is clamped here.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}

	private int getHeaderContentHeight() {
		// Uses the laid-out height when known. Before the first layout getHeight gives 0, so the
		// content is measured without constraints instead.
		if (headerContentHeight <= 0) {
			headerContentHeight = headerContent.getHeight();
			if (headerContentHeight <= 0) {
				headerContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				headerContentHeight = headerContent.getMeasuredHeight();
			}
		}
		return headerContentHeight;
	}

	private void updateHeaderHeight(float delta) {
		// delta is already divided by OFFSET_RADIO, so a 90 px finger move adds 50 px.
		setHeaderVisiableHeight((int) delta + getHeaderVisiableHeight());
		if (!pullRefreshing) {
			// Once the header is taller than its full content it switches to READY, and a release
			// now starts a refresh.
			if (getHeaderVisiableHeight() > getHeaderContentHeight()) {
				setHeaderState(HEADER_STATE_READY);
			} else {
				setHeaderState(HEADER_STATE_NORMAL);
			}
		}
		// Keeps the list at its top while the header grows
		setSelection(0);
	}

	/**
	 * Slides the header back: to 0, or to its full content height while refreshing.
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisiableHeight();
		// Nothing to animate when the header is already closed.
		if (height == 0) {
			return;
		}
		// During a refresh, a header no taller than its content stays where it is.
		if (pullRefreshing && height <= getHeaderContentHeight()) {
			return;
		}
		int finalHeight = 0;
		if (pullRefreshing && height > getHeaderContentHeight()) {
			finalHeight = getHeaderContentHeight();
		}
		scrollBack = SCROLLBACK_HEADER;
		// The Scroller runs from the current height by finalHeight - height: a 300 px header
		// settling at 120 px during a refresh moves by -180.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// invalidate leads to computeScroll, which applies each step of the animation.
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// delta is positive when the finger moves up; during a drag the footer never shrinks below
		// footerHeight.
		int height = footerView.getVisiableHeight() + (int) delta;
		if (height < footerHeight) {
			height = footerHeight;
		}
		footerView.setVisiableHeight(height);
		// READY only once the footer is pulled more than pullLoadMoreDelta past its resting
		// height; with both at 50 dp that is more than 100 dp in total.
		if (height > footerHeight + pullLoadMoreDelta) {
			footerView.setState(XPullListViewHeader.STATE_READY);
		} else {
			footerView.setState(XPullListViewHeader.STATE_NORMAL);
		}
	}

	private void resetFooterHeight() {
		int height = footerView.getVisiableHeight();
		// The footer rests at footerHeight, not at 0, so only the extra height is animated away.
		if (height > footerHeight) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, height, 0, footerHeight - height, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Any event seeds lastY when none is tracked, so the first delta of a gesture is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive deltaY is a downward finger move.
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header gets the move when the first row is showing and either the header is
			// already open, so upward moves shrink it, or the finger moves down.
			if (getFirstVisiblePosition() == 0 && (getHeaderVisiableHeight() > 0 || deltaY > 0)) {
				// At the top and pulled down, or the header is already showing
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == getCount() - 1 && canLoadMore()
					&& (footerView.getVisiableHeight() > footerHeight || deltaY < 0)) {
				// At the bottom and pulled up
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// UP, CANCEL and every other action end the gesture, so the next move starts fresh.
			lastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderVisiableHeight() > 0) {
				// Only a release past the full content height starts a refresh, and only if none
				// is running.
				if (!pullRefreshing && getHeaderVisiableHeight() > getHeaderContentHeight()) {
					pullRefreshing = true;
					setHeaderState(HEADER_STATE_REFRESHING);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				// Runs either way: the header slides to 0, or to its content height while
				// refreshing.
				resetHeaderHeight();
			} else if (footerView.getVisiableHeight() > footerHeight) {
				// A release more than pullLoadMoreDelta past the footer's resting height loads
				// more; the footer slides back in both cases.
				if (canLoadMore() && footerView.getVisiableHeight() > footerHeight + pullLoadMoreDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list still gets every event, so normal scrolling goes on while the header or footer
		// is resized.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset is true while the animation runs; each frame sets the height for the
		// current Y and asks for another frame.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				setHeaderVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setVisiableHeight(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A scroll that comes to rest on the last row loads the next page.
		if (scrollState == SCROLL_STATE_IDLE && canLoadMore() && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
