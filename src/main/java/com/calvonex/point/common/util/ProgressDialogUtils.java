/*
 * Dismisses the shared static progress dialog, doing nothing when none is stored or it is already
 * hidden.
 */
package com.calvonex.point.common.util;

import android.app.ProgressDialog;

/**
 * 类描述：进度对话框工具类
 */
public class ProgressDialogUtils {

    //加载等待对话框
    private static ProgressDialog progressDialog;

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
