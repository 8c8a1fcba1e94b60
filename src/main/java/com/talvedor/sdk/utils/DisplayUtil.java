/*
 * Converts between px, dp and sp, reads the real screen size and orientation, checks whether a
 * view is hidden by others, and reads tagged text from the clipboard. The screen methods each
 * query the default display afresh and share no state. On API levels below 17 they skip
 * getRealMetrics, so the metrics keep their zero defaults and sizes come out as 0.
 */
package com.talvedor.sdk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class DisplayUtil {

    /**
     * px转dip
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by density and adds 0.5 before truncating, which rounds positive values to the
        // nearest integer: 100 px at density 3.0 gives 33.83, so 33.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dip转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 10 dp at density 2.75 gives 28. Negative values
        // truncate toward zero after the 0.5 shift, so -10 dp at density 2 gives -19.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转sp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2sp(Context context, float pxValue) {
        // Uses scaledDensity, which includes the user's font size setting, instead of density.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * sp转px
     *
     * @param context
     */
    public static int sp2px(Context context, float spValue) {

        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);


    }

    /**
     * 获得屏幕短边的尺寸
     * @param context
     * @return
     */
    public static int getScreenMinMetrics(Context context){
        // Real metrics include the area taken by system bars. Below API 17 this method returns 0.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realMetrics = new DisplayMetrics();
        if(android.os.Build.VERSION.SDK_INT >= 17){
            wm.getDefaultDisplay().getRealMetrics(realMetrics);

        }
        // Gives the shorter side in either rotation, for example 1080 for a 1080x2340 display.
        return Math.min(realMetrics.heightPixels,realMetrics.widthPixels);
    }

    /**
     * 获得屏幕长边的尺寸
     * @param context
     * @return
     */
    public static int getScreenMaxMetrics(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realMetrics = new DisplayMetrics();
        if(android.os.Build.VERSION.SDK_INT >= 17){
            wm.getDefaultDisplay().getRealMetrics(realMetrics);

        }
        return Math.max(realMetrics.heightPixels,realMetrics.widthPixels);
    }
    /**
     * 获取屏幕宽度
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realMetrics = new DisplayMetrics();
        if(android.os.Build.VERSION.SDK_INT >= 17){
            wm.getDefaultDisplay().getRealMetrics(realMetrics);

        }

        return realMetrics.widthPixels;


    }
    /**
     * 获取屏幕高度
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realMetrics = new DisplayMetrics();
        if(android.os.Build.VERSION.SDK_INT >= 17){
            wm.getDefaultDisplay().getRealMetrics(realMetrics);

        }
        return realMetrics.heightPixels;
    }

    public static String getScreenDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realMetrics = new DisplayMetrics();
        if(android.os.Build.VERSION.SDK_INT >= 17){
            wm.getDefaultDisplay().getRealMetrics(realMetrics);

        }

        // Width and height joined by an underscore, as in "1080_2340".
        return realMetrics.widthPixels + "_" +realMetrics.heightPixels;
    }

    public static  boolean isHorizontalDisplay(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realMetrics = new DisplayMetrics();
        if(android.os.Build.VERSION.SDK_INT >= 17){
            wm.getDefaultDisplay().getRealMetrics(realMetrics);

        }

        int w = realMetrics.widthPixels;
        int h = realMetrics.heightPixels;
        boolean ishor;
        // A square display counts as not horizontal.
        if(w>h){
            ishor = true;
        }
        else{
            ishor = false;
        }
        return ishor;
    }


    /**
     * Returns true when the view is not fully on screen, when an ancestor is not VISIBLE, or when
     * a later sibling of the view or of an ancestor overlaps it. The first check compares the
     * visible rectangle with the measured size, so a view clipped by a parent or lying partly off
     * screen counts as covered.
     */
    public static boolean isViewCovered(View view) {
        Rect currentViewRect = new Rect();
        boolean partVisible = view.getGlobalVisibleRect(currentViewRect);
        boolean totalViewVisible = currentViewRect.bottom - currentViewRect.top >= view.getMeasuredHeight()
                && currentViewRect.right - currentViewRect.left >= view.getMeasuredWidth();
        if (!(partVisible && totalViewVisible)) return true;

        View currentView = view;
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentView.getParent();
            if (currentParent.getVisibility() != View.VISIBLE) return true;
            int start = indexOfViewInParent(currentView, currentParent);
            // Only children after the current one are checked, since in default drawing order they
            // are drawn on top; earlier siblings and elevation are not considered.
            for (int i = start + 1; i < currentParent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                // Overlap is tested in screen coordinates, comparing the view's own visible
                // rectangle with each sibling's visible rectangle.
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                if (Rect.intersects(viewRect, otherViewRect)) return true;
            }
            currentView = currentParent;
        }
        return false;
    }

    /**
     * Returns the child's index, or getChildCount() when the view is not a child, which makes the
     * caller's sibling loop run zero times.
     */
    private static int indexOfViewInParent(View view, ViewGroup parent) {
        int index;
        for (index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view) break;
        }
        return index;
    }



    /**
     * Returns the first clipboard item's text only when it contains one of the two marker strings.
     * It then clears the clipboard text, so a later call no longer finds the marker. Any other
     * content, or no clipboard service, gives "".
     */
    public static String getClipboardContent(Context mContext) {

        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard == null) {
            return "";
        }

        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() <= 0) {
            return "";
        }

        ClipData.Item item = clip.getItemAt(0);
        if (item == null) {
            return "";
        }

        CharSequence text = item.coerceToText(mContext);
        if (text != null && (text.toString().contains("#xin#")
                || text.toString().contains("xykj#"))) {
            clipboard.setPrimaryClip(clipboard.getPrimaryClip());
            clipboard.setText(null);
            return text.toString();
        }

        return "";
    }
}
