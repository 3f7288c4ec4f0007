/*
 * A Dialog subclass that puts caller content inside one FrameLayout installed at construction, so
 * each setContentView overload replaces that frame's children rather than the dialog's root view.
 * The window takes a style looked up by name, opens with the soft keyboard hidden and in pan mode,
 * and turns fullscreen when the shared static type equals TYPE_FULLSCREEN at construction. The
 * other setters change window attributes (dim, position, size) or pick a named animation style,
 * and the animation setters return this so they can be chained.
 */
package com.calvonex.point.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.calvonex.point.ResourceIdHelper;

public class HDWindow extends Dialog {
	public static final int TYPE_NORMAL = 2;
	public static final int TYPE_FULLSCREEN = 1;
	/**
	 * Read only in the constructor, so changing it affects dialogs created afterwards, not ones
	 * that already exist.
	 */
	public static int type = TYPE_NORMAL;

	public static final String ZOOMIN_ZOOMOUT = "zoomIn_zoomOut";
	public static final String BOTTOM2TOP = "bottom2top";
	public static final String TOP2BOTTOM = "top2bottom";
	public static final String LEFT2RIGHT = "left2right";
	public static final String RIGHT2LEFT = "right2left";
	public static final String ENTER_RIGHT2LEFT_LEAVE_LEFT2RIGHT = "enter_right2left_leave_left2right";
	FrameLayout contentLayout;
	Window window;

	public HDWindow(Context context) {
		super(context, ResourceIdHelper.getStyleId("windowTheme"));
		contentLayout = new FrameLayout(context);
		// Goes to super because the overrides below add views into contentLayout itself.
		super.setContentView(contentLayout);
		window = getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		if (type == TYPE_FULLSCREEN) {
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public FrameLayout getContent() {
		return contentLayout;
	}

	public void setAnimationStyle(int animationStyle) {
		window.setWindowAnimations(animationStyle);
	}

	public HDWindow setBottomToTop() {
		window.setWindowAnimations(ResourceIdHelper.getStyleId(BOTTOM2TOP));
		return this;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent drops the layout root's own layout params, so the
		// MATCH_PARENT params of the next overload apply instead.
		setContentView(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Clearing first means each call replaces the earlier content instead of stacking on it.
		contentLayout.removeAllViews();
		contentLayout.addView(view, params);
	}

	public void setDimAmount(float dimAmount) {
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.dimAmount = dimAmount;
		// The changed attributes only take effect once written back through setAttributes.
		window.setAttributes(attributes);
	}

	public HDWindow setEnterRightToLeftLeaveLeftToRight() {
		window.setWindowAnimations(ResourceIdHelper.getStyleId(ENTER_RIGHT2LEFT_LEAVE_LEFT2RIGHT));
		return this;
	}

	public HDWindow setLeftToRight() {
		window.setWindowAnimations(ResourceIdHelper.getStyleId(LEFT2RIGHT));
		return this;
	}

	public void setLocation(int x, int y) {
		WindowManager.LayoutParams attributes = window.getAttributes();
		// With left and top gravity, x and y are offsets from the top-left corner, so
		// setLocation(40, 100) places the window 40 px right and 100 px down.
		attributes.gravity = Gravity.LEFT | Gravity.TOP;
		attributes.x = x;
		attributes.y = y;
		window.setAttributes(attributes);
	}

	public HDWindow setRightToLeft() {
		window.setWindowAnimations(ResourceIdHelper.getStyleId(RIGHT2LEFT));
		return this;
	}

	public void setSize(int width, int height) {
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = width;
		attributes.height = height;
		window.setAttributes(attributes);
	}

	public HDWindow setTopToBottom() {
		window.setWindowAnimations(ResourceIdHelper.getStyleId(TOP2BOTTOM));
		return this;
	}

	public HDWindow setZoomInOut() {
		window.setWindowAnimations(ResourceIdHelper.getStyleId(ZOOMIN_ZOOMOUT));
		return this;
	}
}
