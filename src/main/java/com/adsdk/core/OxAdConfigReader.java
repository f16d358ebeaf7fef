/*
 * Wraps OxAdConfig.INSTANCE lookups in a shared reader so that any Throwable from the config, not
 * only exceptions, is logged as an error. The caller's default is then returned instead. Each
 * getter handles one value type; e.g. getInt("k", 3) returns 3 if the lookup throws.
 */
package com.adsdk.core;

import com.prilaren.ad.config.OxAdConfig;

public class OxAdConfigReader {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile OxAdConfigReader instance;
    public OxAdConfigReader(){}

    public static OxAdConfigReader getInstance() {
        if (instance == null) {
            synchronized (OxAdConfigReader.class) {
                if (instance == null) {
                    instance = new OxAdConfigReader();
                }
            }
        }
        return instance;
    }


    public double getDouble(String key, double defaultValue) {
        try {
            // A normal result passes through unchanged; only a thrown lookup falls back to
            // defaultValue.
            return OxAdConfig.INSTANCE.getDouble(key, defaultValue);
        } catch (Throwable throwable) {
            Logger2.logError("Internal error in OxAdConfig:" + throwable);
            return defaultValue;
        }
    }


    public int getInt(String key, int defaultValue) {
        try {
            return OxAdConfig.INSTANCE.getInt(key, defaultValue);
        } catch (Throwable throwable) {
            Logger2.logError("Internal error in OxAdConfig:" + throwable);
            return defaultValue;
        }
    }


    public String getString(String key, String defaultValue) {
        try {
            return OxAdConfig.INSTANCE.getString(key, defaultValue);
        } catch (Throwable throwable) {
            Logger2.logError("Internal error in OxAdConfig:" + throwable);
            return defaultValue;
        }
    }


    public boolean getBool(String key, boolean defaultValue) {
        try {
            return OxAdConfig.INSTANCE.getBool(key, defaultValue);
        } catch (Throwable throwable) {
            Logger2.logError("Internal error in OxAdConfig:" + throwable);
            return defaultValue;
        }
    }



}
