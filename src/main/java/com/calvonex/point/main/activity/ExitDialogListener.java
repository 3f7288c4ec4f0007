/*
 * Dialog button handler that finishes the MainActivity it was built with, whichever button
 * triggered it; showLocationDialog attaches it.
 */
package com.calvonex.point.main.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 点击确定, 退出应用
        activity.finish();
    }
}
