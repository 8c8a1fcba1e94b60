/*
 * Holds at most one loading dialog in a static field. showLoading dismisses any earlier one, then
 * builds a dialog from the xxy_dialog_loading layout with its message set; dismissLoading closes
 * the dialog and forgets it.
 */
package com.talvedor.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.talvedor.sdk.utils.MResource;

/**
 * The one loading dialog shown while a request runs; showing another replaces it.
 */
public class LoadingDialog {
    private static Dialog dialog;

    public static void showLoading(Context context) {
        showLoading(context, "加载中...");
    }

    public static void showLoading(Context context, String msg) {
        dismissLoading();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(MResource.getLayoutId("xxy_dialog_loading"));
        ((TextView) dialog.findViewById(MResource.getViewId("xxy_loading_msg"))).setText(msg);
        // Back presses and outside touches leave the dialog open until dismissLoading runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissLoading() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // The activity that showed it may already be gone.
                e.printStackTrace();
            }
            // The field is cleared even when dismiss throws, so the next show starts fresh.
            dialog = null;
        }
    }
}
