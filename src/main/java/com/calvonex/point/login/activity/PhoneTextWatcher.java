/*
 * Marks the phone number valid when the field holds exactly 11 characters. Combined with the code
 * flag from CodeTextWatcher, this enables or disables the login button the same way that watcher
 * does. Each change also stores the current text in lastInput.
 */
package com.calvonex.point.login.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.calvonex.point.R;

class PhoneTextWatcher implements TextWatcher {

  final LoginPageActivity activity;

  PhoneTextWatcher(LoginPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    Log.d("Code","code = ");
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    Log.d("Code","code = ");
    activity.lastInput = s;
  }

  @Override
  public void afterTextChanged(Editable s) {
    Log.d("Code","code = ");
    // Only the length is checked here, not which characters were entered.
    if (s.length() == 11) {
      activity.phoneValid = true;
    } else {
      activity.phoneValid = false;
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
