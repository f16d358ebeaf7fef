/*
 * Holds a single static, process-wide map of extra string parameters, which callers add to and
 * read from.
 */
package com.adsdk.android.ads;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adsdk.core.Logger2;

import java.util.HashMap;
import java.util.Map;

public class OxExtraParameters {

    public final static String PRILAREN_DDL ="prilaren_ddl";

    /**
     * Static and unsynchronized. The private constructor is never called here, so this initializer
     * creates the only map.
     */
    private static Map<String, String> oxExtraParameterMap = new HashMap<>();

    private OxExtraParameters() {
        oxExtraParameterMap = new HashMap<>();
    }

    public static void addExtraParameterMap(String key, String value) {
        // Only logs a warning; the null or empty key or value is still put into the map.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            Logger2.logWarn("Extra Parameter key or value is empty key: " + key + ", value : " + value);
        }

        oxExtraParameterMap.put(key, value);
    }

    @NonNull
    public static Map<String, String> getExtraParameterMap() {
        // Returns the live map itself, not a copy.
        return oxExtraParameterMap;
    }
}
