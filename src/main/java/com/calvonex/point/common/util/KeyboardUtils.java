/*
 * Hides the soft keyboard by asking the input method service to close input for the window holding
 * the given EditText, with no flags.
 */
package com.calvonex.point.common.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 类描述：键盘工具类
 */
public class KeyboardUtils {

    /**
     * 描述：隐藏键盘的方法
     */
    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

}
