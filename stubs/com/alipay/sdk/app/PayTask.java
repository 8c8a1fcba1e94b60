// Stand-in for the Alipay app-payment SDK (a billing service that cannot be had here): only what
// the project calls. A payment answers unpaid (resultStatus 6001, cancelled by the user) unless a
// test's own call sets it paid (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: whether the next payments count as paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Pays the order string; blocks like the real one, so it runs off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("alipay", "pay " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "支付成功" : "用户中途取消");
        return result;
    }
}
