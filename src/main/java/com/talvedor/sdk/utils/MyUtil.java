/*
 * Static checks on input text plus small Android helpers. The validators test format with regular
 * expressions and treat null as invalid, and isFastClick keeps one timestamp shared by every
 * caller in the process.
 */
package com.talvedor.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用的判断和转换
 */
public class MyUtil {
    private static final int FAST_CLICK_TIME = 1000;
    private static long lastClickTime;

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 11 位手机号，1 开头
     */
    public static boolean isMobile(String str) {
        return str != null && Pattern.matches("^1\\d{10}$", str);
    }

    public static boolean isEmail(String str) {
        return str != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
    }

    /**
     * 15 位或 18 位（末位可为 X）身份证号
     */
    public static boolean isIdCard(String str) {
        return str != null && Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", str);
    }

    /**
     * 大于 0 的金额，最多两位小数
     */
    public static boolean isAmount(String str) {
        // The pattern is tested first, then the value: "0.5" passes, "0" and "0.00" match the
        // pattern but fail the greater-than-zero test, and "01" and "1.234" fail the pattern.
        return str != null && Pattern.matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$", str) && Double.parseDouble(str) > 0;
    }

    /**
     * 防止快速重复点击：距上次放行的点击已过一秒时为 true（放行），不到一秒时为 false
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // After a pass at 4200 ms, a click at 5000 gives 800 < 1000 and is rejected without moving
        // the mark; a click at 5200 gives 1000, which is not < 1000, so it passes and becomes the
        // new mark.
        boolean fast = now - lastClickTime < FAST_CLICK_TIME;
        if (!fast) {
            lastClickTime = now;
        }
        return !fast;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * 去掉字母和数字以外的符号（第三方 openId 作账号用）
     */
    public static String replaceStrSymbol(String str) {
        // For example "ab-1_2" becomes "ab12"; non-ASCII letters are removed as well.
        return str == null ? null : str.replaceAll("[^a-zA-Z0-9]", "");
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which the cast turns into 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
