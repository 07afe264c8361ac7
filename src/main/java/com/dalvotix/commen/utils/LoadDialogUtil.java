package com.dalvotix.commen.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.dalvotix.commen.R;

/**
 * 加载中对话框
 */
public class LoadDialogUtil {

    /**
     * Returns the dialog without showing it; callers show it when they want it and dismiss it
     * either way.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView; window features cannot be requested after content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        // A transparent window, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside does not close it, but the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
