/*
 * Turns the milliseconds left into text for the day, hour, minute and second cells of a
 * TimeCountdownView. CountDownTimer calls onTick at each interval, and onFinish writes all zeros.
 */
package com.calvonex.point.common.view.widget;

import android.os.CountDownTimer;

/**
 * Timer behind TimeCountdownView: each tick writes the remaining time into the view's day, hour,
 * minute and second cells.
 */
class TickCountdownTimer extends CountDownTimer {

	/**
	 * All units are in milliseconds, and each is built from the one before, so DAY is 86400000.
	 */
	private static final long SECOND = 1000L;
	private static final long MINUTE = 60 * SECOND;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	final TimeCountdownView view;

	TickCountdownTimer(TimeCountdownView view, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.view = view;
	}

	/**
	 * Days are written as a plain number; hours, minutes and seconds always with two digits. For
	 * example 90061000 ms (1 day 1 h 1 min 1 s) shows 1 : 01 : 01 : 01.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		long days = millisUntilFinished / DAY;
		// Each modulo drops the part already shown in a larger unit: 90061000 ms is 25 whole
		// hours, and % 24 leaves 1.
		long hours = (millisUntilFinished / HOUR) % 24;
		long minutes = (millisUntilFinished / MINUTE) % 60;
		long seconds = (millisUntilFinished / SECOND) % 60;

		view.dayView.setText(String.valueOf(days));
		view.hourView.setText(twoDigits(hours));
		view.minuteView.setText(twoDigits(minutes));
		view.secondView.setText(twoDigits(seconds));
	}

	@Override
	public void onFinish() {
		// Reuses onTick so the view ends on 0 : 00 : 00 : 00 rather than on the last tick's
		// values.
		onTick(0);
	}

	private static String twoDigits(long value) {
		// Only 0 to 9 get a leading zero, so 5 becomes "05" and 42 stays "42".
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
