/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, either all 32 characters or
 * the middle 16.
 */
package com.talvedor.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Tools {
    public static String MD5(String sourceStr){
        // Bytes come from the platform default charset, and null input throws NullPointerException
        // at getBytes. If MD5 is unavailable, the input itself is returned lowercased.
        String str = sourceStr;
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(sourceStr.getBytes());
            byte b[] = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so adding 256 maps -1 to 255. Values under 16 get a
                // leading zero, so 10 becomes "0a" and -1 becomes "ff".
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            str = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str.toLowerCase() ;
    }

    public static String MD516(String sourceStr){
        String str = sourceStr;
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(sourceStr.getBytes());
            byte b[] = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            // Characters 8 to 23 of the 32-character hex string, which are digest bytes 4 to 11.
            str = buf.toString().substring(8,24);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str.toLowerCase() ;
    }
}
