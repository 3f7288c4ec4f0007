package com.calvonex.point.login.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Caches measured heights for LayoutChangeListener. As constructed here, contentView is linear_edt
 * and edtView is login_content.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final View bottomView;
  final View contentView;
  final View edtView;
  final LoginPageActivity activity;

  KeyboardLayoutListener(LoginPageActivity activity,
                         View bottomView, View contentView, View edtView) {
    this.activity = activity;
    this.bottomView = bottomView;
    this.contentView = contentView;
    this.edtView = edtView;
  }

  @Override
  public void onGlobalLayout() {
    // Sum of the linear_bottom and linear_edt heights.
    activity.totalHeight = bottomView.getMeasuredHeight() + contentView.getMeasuredHeight();
    activity.edtHeight = edtView.getMeasuredHeight();
  }
}
