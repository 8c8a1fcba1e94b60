/*
 * Works out the source, channel and install identifiers the SDK reports. Each public getter first
 * checks AppConfig.getHuchannel(). Only when that is empty does it read a JSON config, preferring
 * the APK's trailing comment over a properties entry inside the APK, both decrypted with AES/CBC
 * through decrypt. The decrypted texts are cached in the static fields comment and property, which
 * all three getters share. A field is reloaded on each call while it is still empty, and
 * AppParamConfig values serve as defaults.
 */
package com.talvedor.sdk.utils;

import android.text.TextUtils;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtils {

    /**
     * Decrypted JSON from the APK comment, kept across calls; it stays empty, and is re-read on
     * the next call, when the comment is missing or fails to decrypt or parse.
     */
    private static String comment;
    /**
     * Decrypted JSON from the properties entry in the APK, cached under the same rules as comment.
     */
    private static String property;


    /**
     * Returns huchannel when it is set. Otherwise it starts from "gid" plus the gid and replaces
     * that with the config's "usersource" value, or with AppParamConfig.SOURCE_ID when both
     * configs are empty and SOURCE_ID is not. With gid 42, nothing configured and an empty
     * SOURCE_ID, the result is "gid42".
     */
    public static String getSourceId() {
        String source = AppConfig.getHuchannel();

        if((source == null || source.length() <= 0)) {
            source = "gid" + AppConfig.getGid();

            if (TextUtils.isEmpty(comment)) {
                comment = getComment();
            }

            if (TextUtils.isEmpty(property)) {
                property = getProperty();
            }

            String jsonStr = "";
            // The comment wins over the properties entry, and SOURCE_ID is consulted only when
            // both are empty, so a present config that lacks the key keeps the gid form.
            if (!MyUtil.isEmpty(comment)) {
                jsonStr = comment;
            } else if (!MyUtil.isEmpty(property)) {
                jsonStr = property;
            } else if (!MyUtil.isEmpty(AppParamConfig.SOURCE_ID)) {
                source = AppParamConfig.SOURCE_ID;
            }

            if (!MyUtil.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // getString throws JSONException when the key is absent, which leaves the
                    // earlier value of source in place.
                    source = jsonObject.getString("usersource");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return source;
    }

    /**
     * Unlike the other getters, this returns "" rather than huchannel when huchannel is set.
     * Otherwise it returns the config's "channelid", or AppParamConfig.CHANNEL_ID when both
     * configs are empty.
     */
    public static String getchannelid(){
        String channelid = AppConfig.getHuchannel();
        if((channelid == null || channelid.length() <= 0)) {
            String key = "";
            if (TextUtils.isEmpty(comment)) {
                comment = getComment();
            }

            if (TextUtils.isEmpty(property)) {
                property = getProperty();
            }


            String jsonStr = "";
            if (!MyUtil.isEmpty(comment)) {
                jsonStr = comment;
            } else if (!MyUtil.isEmpty(property)) {
                jsonStr = property;
            } else if (!MyUtil.isEmpty(AppParamConfig.CHANNEL_ID)) {
                // key is set only in this branch, so a config that fails to parse or lacks
                // "channelid" yields "".
                key = AppParamConfig.CHANNEL_ID;
            }

            if (!MyUtil.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    return jsonObject.getString("channelid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return key;
        }
        return "";
    }

    /**
     * Starts from AppParamConfig.INSTALL_ID. Only when huchannel is empty does it replace that
     * with the config's "xy_package_id", so a set huchannel returns INSTALL_ID unchanged.
     */
    public static String getInstallId() {
        String installId = AppParamConfig.INSTALL_ID;
        String pkgId = AppConfig.getHuchannel();
        if((pkgId == null || pkgId.length() <= 0)) {
            if (MyUtil.isEmpty(comment)) {
                comment = getComment();
            }

            if (MyUtil.isEmpty(property)) {
                property = getProperty();
            }

            String jsonStr = "";
            if (!MyUtil.isEmpty(comment)) {
                jsonStr = comment;
            } else if (!MyUtil.isEmpty(property)) {
                jsonStr = property;
            } else if (!MyUtil.isEmpty(AppParamConfig.INSTALL_ID)) {
                installId = AppParamConfig.INSTALL_ID;
            }

            if (!MyUtil.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    installId = jsonObject.getString("xy_package_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return installId;
    }


    /*
     * Reads the encrypted properties entry from the APK and returns its decrypted JSON,
     * or "" if it is missing or invalid.
     */
    private static String getProperty() {
        // The APK path comes from the SDK's stored context, so XXYSdk.getInstanceContext() must
        // return a context before any getter runs.
        String sourceDir = XXYSdk.getInstanceContext().getApplicationInfo().sourceDir;
        ZipFile zip = null;
        BufferedReader bufferedReader = null;
        String fileContent = "";
        try {
            zip = new ZipFile(sourceDir);
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // Matching is by prefix, and the loop stops at the first match even when that
                // entry is empty.
                if (entryName.startsWith("META-INF/xinyou.properties")) {
                    if (entry.getSize() > 0) {
                        bufferedReader = new BufferedReader(new InputStreamReader(zip.getInputStream(entry)));
                        String line;
                        // readLine drops line terminators, so a Base64 payload split over several
                        // lines is joined into one string.
                        while ((line = bufferedReader.readLine()) != null) {
                            fileContent += line;
                        }
                        bufferedReader.close();
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only non-empty content is decrypted; a read failure leaves fileContent empty and the
        // method returns "".
        if (fileContent.length() > 0) {
            try {
                String appSecret = "YOUR_AES_KEY";
                String aesKey = getKey(appSecret);
                String decryContent = ConfigUtils.decrypt(fileContent,aesKey,aesKey);
                // Parsing only checks that the decrypted text is valid JSON. The object is
                // discarded and the raw text is returned, and the getters parse it again.
                JSONObject myJsonObject = new JSONObject(decryContent);
                return decryContent;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Reads the APK's trailing comment and returns it decrypted, using the same decrypt and
     * validate steps as getProperty. It returns "" if the path is empty or any step fails.
     */
    private static String getComment() {
        String comment = "";
        String apkPath = XXYSdk.getInstanceContext().getPackageResourcePath();

        if(apkPath != null && apkPath.length() > 0) {
            comment = getZipComment(apkPath);
            if(comment.length() <= 0) {
                comment = "";
            }
        }

        if(comment.length() > 0) {
            try {
                String appSecret = "YOUR_AES_KEY";
                String aesKey = getKey(appSecret);
                String decryContent = ConfigUtils.decrypt(comment,aesKey,aesKey);
                JSONObject myJsonObject = new JSONObject(decryContent);
                return decryContent;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Treats the last two bytes of the file as a little-endian comment length and returns that
     * many bytes just before them, decoded as UTF-8; an IOException gives "". For a 1000-byte file
     * ending in 0A 00, the length is 10 and bytes 988 to 997 are returned.
     */
    private static String getZipComment(String zipFileName) {
        RandomAccessFile raf = null;

        try {
            String comment;
            try {
                File zipFile = new File(zipFileName);
                raf = new RandomAccessFile(zipFile, "r");
                long targetIndex = raf.length();
                byte[] buf = new byte[2];
                targetIndex -= 2;
                raf.seek(targetIndex);
                raf.readFully(buf);
                // The length is read as a signed short, so only values 0 to 32767 give a usable
                // array size.
                short commentLen = stream2Short(buf, 0);
                byte[] commentBytes = new byte[commentLen];
                raf.seek(targetIndex - commentLen);
                raf.readFully(commentBytes);
                return new String(commentBytes, "utf-8");
            } catch (IOException e) {
                e.printStackTrace();
                comment = "";

            }

            return comment;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins ss[pos] and ss[pos+1] as a little-endian short, low byte first: bytes 0x34, 0x12 give
     * 0x1234.
     */
    private static short stream2Short(byte[] ss, int pos) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(ss[pos]);
        bb.put(ss[pos + 1]);
        return bb.getShort(0);
    }


    /**
     * Left-pads softCode with '0' to 16 characters, matching the 16-byte AES key and IV that
     * decrypt uses: "abc" gives "0000000000000abc". A code longer than 16 makes codeLen negative,
     * and replace then throws StringIndexOutOfBoundsException.
     */
    private static String getKey(String softCode) {
        int codeLen = 16 - softCode.length();

        StringBuilder keyBase = new StringBuilder("0000000000000000");
        keyBase.replace(codeLen, 16, softCode);

        return keyBase.toString();
    }


    /**
     *
     * @param key  解密的 key
     * @param vi  解密的 vi
     * @return 解密后的字符串，失败时为 null
     */
    private static String decrypt(String str,String key,String vi) {
        // 偏移量bytes
        byte[] ivBytes =vi.getBytes();


        // 准备密钥
        try {
            // The ASCII bytes of the 16-character key form an AES-128 key; the same string is also
            // used as the IV through ivBytes.
            byte[] enCodeFormat = key.getBytes("ASCII");
            // The key is kept in the static field skforAES rather than a local variable, and the
            // cipher call reads it from there.
            skforAES = new SecretKeySpec(enCodeFormat, "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        IvParameterSpec iv = new IvParameterSpec(ivBytes);

        // The input is Base64 text, and the decoded bytes are the CBC ciphertext.
        byte[] srcBytes = Base64Decoder.decodeToBytes(str);

        byte[] dst = decrypt(CIPHERMODEPADDING, skforAES, iv, srcBytes);

        if (dst != null && dst.length > 0) {
            // Decoded with the platform default charset.
            return new String(dst);
        }
        return null;
    }

    private static SecretKeySpec skforAES = null;
    /**
     * CBC with PKCS7 padding: decryption strips the padding and fails when the padding is
     * malformed.
     */
    private static final String CIPHERMODEPADDING = "AES/CBC/PKCS7Padding";

    /**
     * Runs one doFinal decryption. Any exception, such as a bad key length, wrong padding or an
     * unknown mode, is printed and turned into null.
     */
    private static byte[] decrypt(String mode, SecretKey key, IvParameterSpec ivParam, byte[] src) {
        try {
            Cipher cipher = Cipher.getInstance(mode);

            cipher.init(Cipher.DECRYPT_MODE, key, ivParam);
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
