/*
 * Tracks whether the verification code field holds exactly six characters. Together with the phone
 * flag kept by PhoneTextWatcher, this decides whether the login button is enabled with white text
 * or disabled with a fixed color value. Both watchers write the shared flags on LoginPageActivity,
 * so whichever field changes last recomputes the button state.
 */
package com.calvonex.point.login.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvonex.point.R;

class CodeTextWatcher implements TextWatcher {

  final LoginPageActivity activity;

  CodeTextWatcher(LoginPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    if (s.length() == 6) {
      activity.codeValid = true;
    } else {
      activity.codeValid = false;
    }
    if (activity.phoneValid && activity.codeValid) {
      activity.loginButton.setEnabled(true);
      activity.loginButton.setTextColor(activity.getResources().getColor(R.color.white));
    } else {
      activity.loginButton.setEnabled(false);
      activity.loginButton.setTextColor(Integer.MAX_VALUE);
    }
  }
}
