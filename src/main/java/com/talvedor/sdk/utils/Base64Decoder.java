/*
 * Decodes Base64 text with Android's DEFAULT flags; malformed input makes Base64.decode throw
 * IllegalArgumentException.
 */
package com.talvedor.sdk.utils;

import android.util.Base64;

/**
 * Base64 文本转字节
 */
public class Base64Decoder {

    public static byte[] decodeToBytes(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
