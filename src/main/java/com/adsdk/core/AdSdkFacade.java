package com.adsdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.gdpr.ConsentCheckResultListener;
import com.adsdk.android.ads.gdpr.GDPRTool;
import com.adsdk.android.ads.util.AppUtils;

/**
 * The SDK's internal entry: the consent helper, the privacy-policy link and the hook that runs
 * when a backend finishes initializing.
 */
public class AdSdkFacade {
    public static final AdSdkFacade INSTANCE = new AdSdkFacade();
    public static final AdSdkFacade helper = INSTANCE;
    public static final AdSdkFacade ox = INSTANCE;
    public static final MaxConsentManager consentHelper = new MaxConsentManager();

    public static void startConsent(Activity activity, GDPRTool gdprTool, String appKey, ConsentCheckResultListener listener) {
        Logger2.logDebug("Consent start, tool " + gdprTool + ", app " + appKey);
        consentHelper.initialize2(activity, listener);
    }

    /** The privacy-policy URL of manifest meta-data "ox.privacy.policy.url"; null when absent. */
    public String getSdkId() {
        Context context = OxAdSdkManager.getInstance().getContext();
        return context == null ? null : AppUtils.getStringMeta(context, "ox.privacy.policy.url");
    }

    /**
     * Mute and debug given before the backend was ready reach it now, and a restriction fetched
     * before then is kept.
     */
    public void onSdkInitialized(Context context) {
        OxAdSdkManager manager = OxAdSdkManager.getInstance();
        manager.setMute(context, manager.getMute());
        if (manager.isDebugEnabled()) {
            manager.enableDebug(true);
        }
        AdRestrictManager restrictManager = AdRestrictManager.getInstance();
        String pending = restrictManager.pendingRestrict;
        if (!TextUtils.isEmpty(pending)) {
            LocalPrefs.getInstance().init(context);
            LocalPrefs.getInstance().setAdRestrict(pending);
            restrictManager.pendingRestrict = null;
        }
    }
}
