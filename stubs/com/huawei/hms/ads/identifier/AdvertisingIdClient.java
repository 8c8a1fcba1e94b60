// Stand-in for an ad service's client (outside code that cannot be had here). This machine has no
// advertising-id service, so every request fails, as the real client does where the service is missing.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Object requestAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("advertising id service not available");
    }
}
