/*
 * A countdown display built from a label, day, hour, minute and second text boxes with colon
 * separators. Only the attribute constructor inflates the layout and looks up the views, so the
 * label, style and visibility methods work only on instances built that way. startCountdown hands
 * this view to a new TickCountdownTimer and cancelCountdown stops it; at most one timer is held at
 * a time.
 */
package com.calvonex.point.common.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvonex.point.R;

public class TimeCountdownView extends LinearLayout {

	private TextView lableView;
	/**
	 * Package-private, unlike the label and separators, so other classes in this package can reach
	 * the time boxes.
	 */
	TextView dayView;
	TextView dayTipView;
	TextView hourView;
	TextView minuteView;
	TextView secondView;

	private TextView separator1View;
	private TextView separator2View;

	/**
	 * Null when no countdown is running and after cancelCountdown.
	 */
	private CountDownTimer countDownTimer = null;

	public TimeCountdownView(Context context) {
		super(context);
	}

	public void startCountdown(long countStart, long countdownInterval) {

		// Cancelling first keeps a restart from leaving the previous timer running alongside the
		// new one.
		cancelCountdown();

		countDownTimer = new TickCountdownTimer(this, countStart, countdownInterval);
		countDownTimer.start();

	}

	public void cancelCountdown() {
		// Does nothing when no timer is held, so calling it again has no effect.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	public TimeCountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.time_countdown_view, this);

		lableView = (TextView) findViewById(R.id.time_lable);

		dayView = (TextView) findViewById(R.id.time_day);
		dayTipView = (TextView) findViewById(R.id.time_day_tip);
		// The day box and its tip start hidden; setTimeVisable(true) is the only method here that
		// shows them again.
		dayView.setVisibility(View.GONE);
		dayTipView.setVisibility(View.GONE);

		hourView = (TextView) findViewById(R.id.time_hour);
		separator1View = (TextView) findViewById(R.id.time_separator1);
		minuteView = (TextView) findViewById(R.id.time_minute);
		separator2View = (TextView) findViewById(R.id.time_separator2);
		secondView = (TextView) findViewById(R.id.time_second);
		// dayTipView also gets a colon, so it acts as the separator after the day count.
		dayTipView.setText(":");
		separator1View.setText(":");
		separator2View.setText(":");

	}

	/**
	 * Switches the four time boxes to the un_start_box background and the three separators to the
	 * dark gray colour; setEnabledStyle reverses both.
	 */
	public void setDisabledStyle() {
		dayView.setBackgroundResource(R.drawable.un_start_box);
		hourView.setBackgroundResource(R.drawable.un_start_box);
		minuteView.setBackgroundResource(R.drawable.un_start_box);
		secondView.setBackgroundResource(R.drawable.un_start_box);

		dayTipView.setTextColor(getResources().getColor(R.color.time_backcolor_darkgray));
		separator1View.setTextColor(getResources().getColor(R.color.time_backcolor_darkgray));
		separator2View.setTextColor(getResources().getColor(R.color.time_backcolor_darkgray));
	}

	public void setEnabledStyle() {
		dayView.setBackgroundResource(R.drawable.start_box);
		hourView.setBackgroundResource(R.drawable.start_box);
		minuteView.setBackgroundResource(R.drawable.start_box);
		secondView.setBackgroundResource(R.drawable.start_box);

		dayTipView.setTextColor(getResources().getColor(R.color.k2));
		separator1View.setTextColor(getResources().getColor(R.color.k2));
		separator2View.setTextColor(getResources().getColor(R.color.k2));

	}

	public void setLable(int resId) {
		lableView.setText(resId);
	}

	/**
	 * The size is read in scaled pixels, so it follows the user's font-size setting.
	 */
	public void setLableSize(float sp) {
		lableView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
	}

	public void setLableVisable(boolean visable) {
		if (visable) {
			lableView.setVisibility(View.VISIBLE);
		} else {
			lableView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows or hides the time boxes and separators together, day box included, while the label
	 * keeps its own visibility.
	 */
	public void setTimeVisable(boolean visable) {
		if (visable) {
			dayView.setVisibility(View.VISIBLE);
			dayTipView.setVisibility(View.VISIBLE);
			hourView.setVisibility(View.VISIBLE);
			minuteView.setVisibility(View.VISIBLE);
			secondView.setVisibility(View.VISIBLE);

			separator1View.setVisibility(View.VISIBLE);
			separator2View.setVisibility(View.VISIBLE);

		} else {

			dayView.setVisibility(View.GONE);
			dayTipView.setVisibility(View.GONE);
			dayView.setVisibility(View.GONE);
			dayTipView.setVisibility(View.GONE);
			hourView.setVisibility(View.GONE);
			minuteView.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);

			separator1View.setVisibility(View.GONE);
			separator2View.setVisibility(View.GONE);

		}
	}

}
