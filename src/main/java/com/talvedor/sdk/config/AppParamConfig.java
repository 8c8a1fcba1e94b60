/*
 * Holds public, mutable static strings, each empty until assigned, that other code reads and
 * writes directly with no setters or checks.
 */
package com.talvedor.sdk.config;

/**
 * 参与出广告的值
 */
public class AppParamConfig {
    public static String BASE_URL = "";
    /**
     * 携带参数
     */
    public static String BOX_NAME = "";
    public static String CHANNEL_ID = "";
    public static String INSTALL_ID = "";
    public static String KEY = "";
    public static String PACKAGE_ID = "";
    public static String PID = "";
    public static String SOURCE_ID = "";
}
