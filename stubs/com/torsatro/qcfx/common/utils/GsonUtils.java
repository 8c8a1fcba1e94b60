// Stand-in for the qcfx host framework's Gson helper (a host program that cannot be had here).
package com.torsatro.qcfx.common.utils;

import com.google.gson.Gson;

public class GsonUtils {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
