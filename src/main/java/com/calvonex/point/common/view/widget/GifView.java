package com.calvonex.point.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF resource. Each drawn frame asks GifInvalidateHandler for the next redraw
 * after FRAME_DELAY, so the animation runs while the view is shown and stops once it is hidden.
 * A GIF that cannot be decoded leaves the view blank.
 */
public class GifView extends View {

	private static final int MSG_INVALIDATE = 0;
	// Time between two redraws in ms
	private static final long FRAME_DELAY = 40;
	// Used when the GIF reports no duration, for example a single frame
	private static final int DEFAULT_DURATION = 1000;

	private Movie movie;
	private long movieStart;
	private int gifWidth;
	private int gifHeight;

	private final GifInvalidateHandler invalidateHandler;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		invalidateHandler = new GifInvalidateHandler(this);
	}

	/**
	 * Decodes the GIF from a drawable or raw resource; playback restarts at the first frame.
	 */
	public void setGifImage(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * Size in px the frames are scaled to.
	 */
	public void setGifSize(int width, int height) {
		gifWidth = width;
		gifHeight = height;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = gifWidth;
		int height = gifHeight;
		if ((width <= 0 || height <= 0) && movie != null) {
			width = movie.width();
			height = movie.height();
		}
		if (width > 0 && height > 0) {
			setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
					resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return;
		}

		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		if (duration <= 0) {
			duration = DEFAULT_DURATION;
		}
		movie.setTime((int) ((now - movieStart) % duration));

		float scaleX = gifWidth > 0 ? (float) gifWidth / movie.width() : 1f;
		float scaleY = gifHeight > 0 ? (float) gifHeight / movie.height() : 1f;
		int saveCount = canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		canvas.scale(scaleX, scaleY);
		movie.draw(canvas, 0, 0);
		canvas.restoreToCount(saveCount);

		// One pending redraw at a time
		invalidateHandler.removeMessages(MSG_INVALIDATE);
		if (getVisibility() == View.VISIBLE) {
			invalidateHandler.sendEmptyMessageDelayed(MSG_INVALIDATE, FRAME_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		invalidateHandler.removeMessages(MSG_INVALIDATE);
		super.onDetachedFromWindow();
	}
}
