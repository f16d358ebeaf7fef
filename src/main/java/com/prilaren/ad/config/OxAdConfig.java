package com.prilaren.ad.config;

/**
 * The ad settings of the remote config, read through OxAdConfigReader. A value that does not parse
 * throws, and the reader falls back to the default.
 */
public final class OxAdConfig {
    public static final OxAdConfig INSTANCE = new OxAdConfig();

    private OxAdConfig() {
    }

    private OxRemoteConfig.Values values() {
        return OxRemoteConfig.getInstance().defaultRemoteConfig();
    }

    public double getDouble(String key, double defaultValue) {
        return values().getDouble(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return values().getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return values().getString(key, defaultValue);
    }

    public boolean getBool(String key, boolean defaultValue) {
        return values().getBool(key, defaultValue);
    }
}
