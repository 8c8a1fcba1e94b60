// Stand-in for the hunluo channel SDK (com.hl.sdklibrary: a sign-in and billing service that cannot be had here): only what the project calls.
package com.hl.sdklibrary.tools;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class GsonUtils {
    /**
     * The value of a top-level key of a JSON object as text, or null when it is absent.
     */
    public static String getValue(String json, String key) {
        JsonElement value = new JsonParser().parse(json).getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
