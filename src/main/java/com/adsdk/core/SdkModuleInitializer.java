package com.adsdk.core;

import android.content.Context;

import com.prilaren.unity.adapter.OxUnitAdsGdprUtil;

/**
 * Starts the SDK's plug-in modules once per process: Unity Ads gets its default GDPR consent
 * (denied) until the user chooses.
 */
public class SdkModuleInitializer {
    private static volatile SdkModuleInitializer instance;
    private boolean initialized;

    public static SdkModuleInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkModuleInitializer.class) {
                if (instance == null) {
                    instance = new SdkModuleInitializer();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        OxUnitAdsGdprUtil.INSTANCE.initUnityAdsGdprConsentIfShould(context.getApplicationContext());
    }
}
