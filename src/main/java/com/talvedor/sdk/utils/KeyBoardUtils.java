/*
 * Shows and hides the soft keyboard through InputMethodManager, either for a given view or for
 * whichever view has focus in an activity.
 */
package com.talvedor.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {
    /**
     * 打开键盘
     * @param editText
     * @param context
     */
    public static void openKeyboard(View editText, Context context) {
        // Asks to show the keyboard for the view, then toggles it with SHOW_FORCED, and finally
        // requests focus for the view.
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        editText.requestFocus();
    }

    /**
     * 关闭键盘
     *  @param editText
     * @param context
     */
    public static void closeKeyboard(View editText, Context context){
        InputMethodManager imm = (InputMethodManager) context .getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, so the view must be attached to a window
        // for this to hide anything.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    /**
     * 切换虚拟键盘
     * @param isShow
     */
    public static void toggleKeyboard(boolean isShow, Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        if (isShow) {
            // With no focused view there is nothing to pass to showSoftInput, so the keyboard is
            // toggled on instead.
            if (context.getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(context.getCurrentFocus(), 0);
            }
        } else {
            // Hiding is skipped when nothing has focus, because the window token comes from the
            // focused view.
            if (context.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void closeKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        if (context.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
