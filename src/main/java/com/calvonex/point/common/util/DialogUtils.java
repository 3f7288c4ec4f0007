package com.calvonex.point.common.util;

import android.app.Dialog;
import android.content.Context;

import com.calvonex.point.R;

/**
 * 描述：全局提示对话框
 */
public class DialogUtils {

    public static final int LOADING_DIALG = 1;

    //加载等待对话框
    private static Dialog loadingDialog;

    /**
     * Only LOADING_DIALG is handled; other types do nothing. Each call dismisses the stored dialog,
     * then builds a new one and stores it.
     */
    public static void show(Context context, int dialogType) {
        switch (dialogType) {
            case LOADING_DIALG:
                dismiss();
                loadingDialog = getLoadingDialog(context);
                loadingDialog.show();
                break;
            default:
                break;
        }

    }

    public static Dialog getLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.refresh_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Only the most recently stored dialog is dismissed; does nothing if none was shown or it is
     * already hidden.
     */
    public static void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
