/*
 * On every global layout pass of login_content, records two values into LoginPageActivity:
 * totalHeight, the combined measured height of the bottom bar and the input block, and
 * contentHeight, the content's own measured height. LayoutChangeListener reads both when the
 * keyboard opens to decide whether and how far to shift the content.
 */
package com.calvonex.point.login.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Caches measured heights for LayoutChangeListener. As constructed here, edtView is linear_edt
 * and contentView is login_content.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final View bottomView;
  final View edtView;
  final View contentView;
  final LoginPageActivity activity;

  KeyboardLayoutListener(LoginPageActivity activity,
                         View bottomView, View edtView, View contentView) {
    this.activity = activity;
    this.bottomView = bottomView;
    this.edtView = edtView;
    this.contentView = contentView;
  }

  @Override
  public void onGlobalLayout() {
    activity.totalHeight = bottomView.getMeasuredHeight() + edtView.getMeasuredHeight();
    activity.contentHeight = contentView.getMeasuredHeight();
  }
}
