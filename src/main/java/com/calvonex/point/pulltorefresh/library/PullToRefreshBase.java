/*
 * Takes over vertical drags that start while the wrapped view sits at an allowed end, and turns
 * them into a scroll of this whole layout. That scroll brings the header or footer loading layout
 * into view from beyond the negative padding set in onSizeChanged. onInterceptTouchEvent decides
 * when a drag becomes a pull, and onTouchEvent feeds the moves into pullEvent. State then runs
 * from RESET through PULL_TO_REFRESH and RELEASE_TO_REFRESH to REFRESHING. currentMode records
 * which end is pulled and picks the layout, the scroll direction and the listener method.
 */
package com.calvonex.point.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calvonex.point.pulltorefresh.library.internal.LoadingLayout;

/**
 * Wraps a scrolling view T between a header and a footer loading layout. Pulling the view down at
 * its top (or up at its bottom) past the layout's height and releasing calls the listener's onPullDownToRefresh (or
 * onPullUpToRefresh); onRefreshComplete slides the layout away again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Finger travel is divided by this, so the layout moves half as far as the finger; it also
	 * caps the pull at half the view's height.
	 */
	static final float FRICTION = 2.0f;
	static final int SMOOTH_SCROLL_DURATION_MS = 200;
	/**
	 * Delay between animation steps, about one frame at 60 fps.
	 */
	static final int FRAME_DELAY_MS = 16;

	/**
	 * Which ends of the view can be pulled.
	 */
	public enum Mode {
		/**
		 * With BOTH either end can be pulled, and currentMode picks one per gesture.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullToRefresh() {
			return this != DISABLED;
		}

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/**
	 * Refresh listener with one call per end.
	 */
	public static interface OnRefreshListener2<V extends View> {
		/**
		 * The view was pulled down from its top and released.
		 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/**
		 * The view was pulled up from its bottom and released.
		 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * RESET means nothing is pulled, and PULL_TO_REFRESH means pulled up to the layout's content
	 * size. RELEASE_TO_REFRESH means pulled further, so a release refreshes, and REFRESHING waits
	 * for onRefreshComplete.
	 */
	private enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/**
	 * Minimum vertical travel before a drag counts as a pull.
	 */
	private int touchSlop;
	private float lastMotionX, lastMotionY;
	/**
	 * Y where the gesture went down; pullEvent measures the pull from here.
	 */
	private float initialMotionY;
	private boolean isBeingDragged = false;
	private State state = State.RESET;
	private Mode mode = Mode.PULL_FROM_START;
	/**
	 * The end being pulled now. It equals mode, except with BOTH, where it starts at
	 * PULL_FROM_START and is set for each gesture.
	 */
	private Mode currentMode = Mode.PULL_FROM_START;

	/**
	 * The wrapped view, created once in init; subclasses use it directly.
	 */
	T mRefreshableView;
	private FrameLayout refreshableViewWrapper;

	public LoadingLayout mHeaderLayout;
	public LoadingLayout mFooterLayout;

	private OnRefreshListener2<T> onRefreshListener;

	private final Interpolator scrollAnimationInterpolator = new DecelerateInterpolator();
	/**
	 * Kept so that a new return animation can stop the one still running.
	 */
	private SmoothScrollRunnable currentSmoothScrollRunnable;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// Called from the constructor, so a subclass implementation runs before the subclass's own
		// field initialisers and must not rely on them.
		mRefreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(mRefreshableView, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		mHeaderLayout = new LoadingLayout(context, Mode.PULL_FROM_START);
		mFooterLayout = new LoadingLayout(context, Mode.PULL_FROM_END);

		// Children are stacked header, wrapped view, footer; the padding set in onSizeChanged
		// keeps the two layouts out of sight at scroll 0.
		addView(mHeaderLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(refreshableViewWrapper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		addView(mFooterLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Creates the wrapped view; attrs are those of this view's XML tag.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the wrapped view shows its first row at the top.
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * True when the wrapped view shows its last row at the bottom.
	 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			// With BOTH, a pull is taken to start from the top until a drag picks an end.
			currentMode = (mode != Mode.BOTH) ? mode : Mode.PULL_FROM_START;
		}
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener = listener;
	}

	/**
	 * Ends a refresh that a pull started; does nothing otherwise.
	 */
	public final void onRefreshComplete() {
		// Only a running refresh is ended; RESET clears the labels and scrolls back to 0.
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	final boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	private boolean isReadyForPull() {
		switch (mode) {
		case PULL_FROM_START:
			return isReadyForPullStart();
		case PULL_FROM_END:
			return isReadyForPullEnd();
		case BOTH:
			// BOTH is ready at either end; which end applies is checked again once the drag
			// direction is known.
			return isReadyForPullEnd() || isReadyForPullStart();
		default:
			return false;
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// With DISABLED every event goes to the wrapped view.
		if (!mode.permitsPullToRefresh()) {
			return false;
		}

		final int action = event.getAction();
		// A finished gesture ends any drag and is never taken over.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		// Once a pull has begun, the rest of the gesture comes to this view.
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}

		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			// While refreshing the view scrolls as usual and no new pull starts
			if (isRefreshing()) {
				return false;
			}
			if (isReadyForPull()) {
				final float y = event.getY(), x = event.getX();
				final float diff = y - lastMotionY;
				final float oppositeDiff = x - lastMotionX;
				final float absDiff = Math.abs(diff);

				// Travel must pass the touch slop and be more vertical than horizontal: with a
				// slop of 16, a move of 20 px down and 5 px sideways counts, but 10 px down does
				// not.
				if (absDiff > touchSlop && absDiff > Math.abs(oppositeDiff)) {
					// A downward move pulls the header only if the first row is fully shown, and
					// an upward move pulls the footer only at the last row.
					if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
						// initialMotionY stays at the DOWN position, so the first pull frame
						// already includes the slop distance.
						lastMotionY = y;
						lastMotionX = x;
						isBeingDragged = true;
						if (mode == Mode.BOTH) {
							currentMode = Mode.PULL_FROM_START;
						}
					} else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
						lastMotionY = y;
						lastMotionX = x;
						isBeingDragged = true;
						if (mode == Mode.BOTH) {
							currentMode = Mode.PULL_FROM_END;
						}
					}
				}
			}
			break;
		}
		case MotionEvent.ACTION_DOWN: {
			if (isReadyForPull()) {
				// Records the start of a possible pull, but only while the view is at an allowed
				// end.
				lastMotionY = initialMotionY = event.getY();
				lastMotionX = event.getX();
				isBeingDragged = false;
			}
			break;
		}
		default:
			break;
		}

		// Returning true takes the rest of the gesture away from the wrapped view.
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!mode.permitsPullToRefresh()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			if (isBeingDragged) {
				lastMotionY = event.getY();
				lastMotionX = event.getX();
				pullEvent();
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_DOWN: {
			// Accepting DOWN here lets later moves reach this view when no child took the gesture.
			if (!isRefreshing() && isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				lastMotionX = event.getX();
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			if (isBeingDragged) {
				isBeingDragged = false;
				// A release past the threshold with a listener set starts the refresh; anything
				// else slides back.
				if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
					setState(State.REFRESHING);
					return true;
				}
				setState(State.RESET);
				return true;
			}
			break;
		}
		default:
			break;
		}

		return false;
	}

	/**
	 * Moves the loading layout with the finger and switches between pull and release labels.
	 */
	private void pullEvent() {
		final int newScrollValue;
		final int itemDimension;

		switch (currentMode) {
		case PULL_FROM_END:
			// Only upward travel pulls the footer: initial Y 500 and current Y 400 give 100 /
			// FRICTION = 50, and the layout scrolls up by 50.
			newScrollValue = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
			itemDimension = mFooterLayout.getContentSize();
			break;
		case PULL_FROM_START:
		default:
			// Downward travel gives a negative value, which scrolls above the top to show the
			// header; moving back past the start clamps to 0.
			newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
			itemDimension = mHeaderLayout.getContentSize();
			break;
		}

		// setHeaderScroll also limits the value to the maximum pull.
		setHeaderScroll(newScrollValue);

		if (newScrollValue != 0 && !isRefreshing()) {
			// RELEASE_TO_REFRESH is reached only from PULL_TO_REFRESH, so a pull must first be
			// within the content size. The state checks keep each label from being set again on
			// every move.
			if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
				setState(State.PULL_TO_REFRESH);
			} else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
				setState(State.RELEASE_TO_REFRESH);
			}
		}
	}

	private void setState(State state) {
		// Set before the switch, so isRefreshing is already true when the listener is called from
		// the REFRESHING case.
		this.state = state;

		switch (state) {
		case RESET:
			// Also ends the drag, so a reset arriving mid-gesture stops the pull.
			isBeingDragged = false;
			mHeaderLayout.reset();
			mFooterLayout.reset();
			smoothScrollTo(0);
			break;
		case PULL_TO_REFRESH:
			currentLoadingLayout().pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			currentLoadingLayout().releaseToRefresh();
			break;
		case REFRESHING:
			currentLoadingLayout().refreshing();
			// The loading layout stays in sight until onRefreshComplete
			if (currentMode == Mode.PULL_FROM_END) {
				// A positive scroll shows the footer and a negative one the header, each at
				// exactly its content size.
				smoothScrollTo(mFooterLayout.getContentSize());
			} else {
				smoothScrollTo(-mHeaderLayout.getContentSize());
			}
			// The listener runs after the scroll has started, and it must later call
			// onRefreshComplete to slide the layout away.
			callRefreshListener();
			break;
		default:
			break;
		}
	}

	private LoadingLayout currentLoadingLayout() {
		return currentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
	}

	private void callRefreshListener() {
		if (onRefreshListener != null) {
			if (currentMode == Mode.PULL_FROM_END) {
				onRefreshListener.onPullUpToRefresh(this);
			} else {
				onRefreshListener.onPullDownToRefresh(this);
			}
		}
	}

	private int getMaximumPullScroll() {
		// With FRICTION 2, a 1000 px view allows at most 500 px of pull in either direction.
		return Math.round(getHeight() / FRICTION);
	}

	private void setHeaderScroll(int value) {
		final int maximumPullScroll = getMaximumPullScroll();
		// Clamped to the range -max to max; negative values show the header and positive values
		// the footer.
		value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
		scrollTo(0, value);
	}

	private void smoothScrollTo(int scrollValue) {
		// Only one return animation runs at a time.
		if (currentSmoothScrollRunnable != null) {
			currentSmoothScrollRunnable.stop();
		}
		final int oldScrollValue = getScrollY();
		// No animation is posted when the view is already at the target.
		if (oldScrollValue != scrollValue) {
			currentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, scrollValue, SMOOTH_SCROLL_DURATION_MS);
			post(currentSmoothScrollRunnable);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The loading layouts are as tall as the longest pull and lie outside the padding, so
		// only a scroll brings them into sight; the wrapped view gets exactly this view's height.
		final int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
		mHeaderLayout.setHeight(maximumPullScroll);
		mFooterLayout.setHeight(maximumPullScroll);
		// Negative top and bottom padding of the same size push both layouts just outside the
		// visible area.
		setPadding(getPaddingLeft(), -maximumPullScroll, getPaddingRight(), -maximumPullScroll);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
		// Changed only when it differs, so an unchanged size asks for no extra layout.
		if (lp.height != h) {
			lp.height = h;
			refreshableViewWrapper.requestLayout();
		}

		// Sizes change during this layout pass, so a new one is asked for afterwards
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	final class SmoothScrollRunnable implements Runnable {
		private final int scrollToY;
		private final int scrollFromY;
		private final long duration;

		private boolean continueRunning = true;
		/**
		 * Stays -1 until the first run, which only records the start time and posts the next step
		 * without moving anything.
		 */
		private long startTime = -1;
		private int currentY = -1;

		SmoothScrollRunnable(int fromY, int toY, long duration) {
			scrollFromY = fromY;
			scrollToY = toY;
			this.duration = duration;
		}

		@Override
		public void run() {
			if (startTime == -1) {
				startTime = System.currentTimeMillis();
			} else {
				// Elapsed time as per mille of the duration: 100 ms of 200 gives 500, clamped to 0
				// to 1000.
				long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
				normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

				// Interpolated share of the whole distance: from 0 to -120 at 500 per mille,
				// DecelerateInterpolator gives 0.75, so deltaY is 90 and currentY is -90.
				final int deltaY = Math.round((scrollFromY - scrollToY)
						* scrollAnimationInterpolator.getInterpolation(normalizedTime / 1000f));
				currentY = scrollFromY - deltaY;
				setHeaderScroll(currentY);
			}

			// Reposts until the target is reached; at 1000 per mille the interpolation is exactly
			// 1, so currentY equals scrollToY and the loop stops.
			if (continueRunning && scrollToY != currentY) {
				postDelayed(this, FRAME_DELAY_MS);
			}
		}

		void stop() {
			continueRunning = false;
			// removeCallbacks drops a step already posted, so a stopped animation moves no
			// further.
			removeCallbacks(this);
		}
	}
}
