package com.prilaren.ad.config;

import android.content.Context;

import com.adsdk.android.ads.OxAdSdkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's remote config: the values of the latest fetch (the host's Firebase Remote Config hands
 * them to onFetchCompleted). Absent keys give the caller's default.
 */
public class OxRemoteConfig {
    private static volatile OxRemoteConfig instance;
    private final Values values = new Values();

    private OxRemoteConfig() {
    }

    public static OxRemoteConfig getInstance() {
        if (instance == null) {
            synchronized (OxRemoteConfig.class) {
                if (instance == null) {
                    instance = new OxRemoteConfig();
                }
            }
        }
        return instance;
    }

    public Values defaultRemoteConfig() {
        return values;
    }

    /**
     * A fetch completed: its values replace the active ones, and the SDK applies them (GDPR tool,
     * user-value periods, restrictions, then the mediation platform).
     */
    public void onFetchCompleted(Context context, Map<String, ?> fetched) {
        values.replace(fetched);
        OxAdSdkManager manager = OxAdSdkManager.getInstance();
        manager.onRemoteConfigFetchCompleted();
        manager.switchMediationPlatformByRemoteConfig(context, null);
    }

    public static final class Values {
        private volatile Map<String, String> map = new HashMap<>();

        void replace(Map<String, ?> fetched) {
            Map<String, String> next = new HashMap<>();
            for (Map.Entry<String, ?> e : fetched.entrySet()) {
                next.put(e.getKey(), String.valueOf(e.getValue()));
            }
            map = next;
        }

        public String getString(String key, String defaultValue) {
            String v = map.get(key);
            return v == null ? defaultValue : v;
        }

        public double getDouble(String key, double defaultValue) {
            String v = map.get(key);
            return v == null ? defaultValue : Double.parseDouble(v.trim());
        }

        public int getInt(String key, int defaultValue) {
            String v = map.get(key);
            return v == null ? defaultValue : Integer.parseInt(v.trim());
        }

        public boolean getBool(String key, boolean defaultValue) {
            String v = map.get(key);
            return v == null ? defaultValue : Boolean.parseBoolean(v.trim()) || "1".equals(v.trim());
        }
    }
}
