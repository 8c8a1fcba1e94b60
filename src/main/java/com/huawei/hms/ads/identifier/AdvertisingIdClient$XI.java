/*
 * Runnable that holds a Context and, when run, passes it to
 * AdvertisingIdClient.requestAdvertisingIdInfo, so that no exception or error from that call
 * leaves run.
 */
package com.huawei.hms.ads.identifier;

import android.content.Context;

public final class AdvertisingIdClient$XI implements Runnable {
    public final Context val$XI;

    public AdvertisingIdClient$XI(Context context) {
        this.val$XI = context;
    }

    @Override
    public final void run() {
        try {
            // Any value the request returns is discarded.
            AdvertisingIdClient.requestAdvertisingIdInfo(this.val$XI);
        } catch (Throwable th) {
            // Errors are deliberately ignored.
        }
    }
}
