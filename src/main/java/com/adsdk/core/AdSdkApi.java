package com.adsdk.core;

import android.app.Activity;
import android.content.Context;

import com.adsdk.android.ads.OnSdkInitializationListener;
import com.adsdk.android.ads.config.OxSdkConfigurationImpl;

/**
 * What every mediation backend (MaxSdkProvider, AdMobSdk) and the OxAdSdkManager facade answer.
 * Extra parameters, game level and user id have empty defaults, since AdMob has no such settings.
 */
public interface AdSdkApi {
    String SDK_VERSION = "1.0.0";

    void initialize(Context context, OnSdkInitializationListener listener);

    boolean isSdkInitialed();

    void enableDebug(boolean enabled);

    OxSdkConfigurationImpl getSdkConfiguration();

    void setHasUserConsent(boolean hasUserConsent, Context context);

    void setMute(Context context, boolean mute);

    boolean shouldShowConsentDialog();

    void showMediationDebugger(Activity activity);

    default void setExtraParameter(Context context, String key, String value) {
    }

    default void setGameLevel(Context context, int level) {
    }

    default void setUserId(Context context, String userId) {
    }

    /** The label that the init logs start with, e.g. "OxAdSdk 1.0.0". */
    default String getSdkVersion() {
        return "OxAdSdk " + SDK_VERSION;
    }
}
