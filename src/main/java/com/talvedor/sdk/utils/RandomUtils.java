/*
 * Builds trial account names from one shared Random: "xy" plus eight digits from 0 to 9, leading
 * zeros allowed, giving 10^8 possible names with no uniqueness check here.
 */
package com.talvedor.sdk.utils;

import java.util.Random;

/**
 * 随机账号
 */
public class RandomUtils {
    private static final Random RANDOM = new Random();

    /**
     * 试玩账号："xy" 加 8 位随机数字
     */
    public static String randomFinalQuick() {
        StringBuilder builder = new StringBuilder("xy");
        for (int i = 0; i < 8; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }
}
