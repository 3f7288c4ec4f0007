/*
 * Reacts to size changes of login_root. A drop in its bottom edge larger than keyboardThreshold is
 * treated as the keyboard opening, and a rise of the same size as it closing. Opening pins the
 * bottom bar to the parent's bottom and places the input block directly above it, reusing margins
 * and sizes from the params saved in onCreate. Closing puts those saved params back and gives
 * login_content full size again. The heights it uses come from KeyboardLayoutListener.
 */
package com.calvonex.point.login.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calvonex.point.R;

/**
 * Moves the bottom bar and the fields above the soft keyboard, then restores the saved params when
 * it closes. edtView is linear_edt and contentView is login_content.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {

  final View bottomView;
  final View edtView;
  final View contentView;
  final LoginPageActivity activity;

  LayoutChangeListener(LoginPageActivity activity,
                       View bottomView, View edtView, View contentView) {
    this.activity = activity;
    this.bottomView = bottomView;
    this.edtView = edtView;
    this.contentView = contentView;
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                             int oldTop, int oldRight, int oldBottom) {
    // A zero bottom means there is no earlier or current layout height, so there is nothing to
    // compare.
    if (0 == bottom || 0 == oldBottom) {
      return;
    }
    // With a 1920-pixel display the threshold is 480, so a root shrinking from 1920 to 1200 gives
    // a delta of 720 and counts as opening. Changes of 480 or less in either direction do nothing.
    int keyboardDelta = Math.abs(bottom - oldBottom);
    if (oldBottom - bottom > activity.keyboardThreshold) {  //键盘弹出
      RelativeLayout.LayoutParams bottomViewParams =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      bottomViewParams.leftMargin = activity.bottomParams.leftMargin;
      bottomViewParams.rightMargin = activity.bottomParams.rightMargin;
      bottomViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      bottomView.setLayoutParams(bottomViewParams);
      // The input block keeps its saved width and height, drops its vertical margins and is
      // anchored above linear_bottom, so the fields sit directly on the bar.
      RelativeLayout.LayoutParams edtViewParams =
          new RelativeLayout.LayoutParams(activity.edtParams.width, activity.edtParams.height);
      edtViewParams.setMargins(activity.edtParams.leftMargin, 0, activity.edtParams.rightMargin, 0);
      edtViewParams.addRule(RelativeLayout.ABOVE, R.id.linear_bottom);
      edtView.setLayoutParams(edtViewParams);

      // If login_content no longer fits, it is shifted up by a negative top margin. For example,
      // contentHeight 1200, delta 600 and totalHeight 900 give 1200 - 600 - 900 = -300.
      if (activity.contentHeight - keyboardDelta < activity.totalHeight) {
        // The content gets exactly the height the bar and fields need, and the negative top margin
        // pushes its upper part out of view.
        int newContentHeight = activity.totalHeight;
        FrameLayout.LayoutParams frameParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                newContentHeight);
        frameParams.setMargins(0, activity.contentHeight - keyboardDelta - newContentHeight, 0, 0);
        contentView.setLayoutParams(frameParams);
      }
    }
    if (bottom - oldBottom > activity.keyboardThreshold) {  //键盘收起
      edtView.setLayoutParams(activity.edtParams);
      bottomView.setLayoutParams(activity.bottomParams);
      FrameLayout.LayoutParams frameParams
          = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      contentView.setLayoutParams(frameParams);
      // Requesting layout on the parent makes it remeasure with the restored params.
      contentView.getParent().requestLayout();
    }
  }
}
