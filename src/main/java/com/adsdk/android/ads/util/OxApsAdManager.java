/*
 * Gives a lazily created singleton facade over OxApsManager.INSTANCE for APS SDK setup, load
 * checks and ad loading. Each method forwards its arguments unchanged and catches every Throwable,
 * including Errors such as a missing class at runtime, and only logs it. The should* checks return
 * false after a failure, so callers treat any error as "do not load". The void methods give the
 * caller no signal when the forwarded call throws.
 */
package com.adsdk.android.ads.util;

import android.app.Activity;
import android.content.Context;

import com.adsdk.core.Logger2;
import com.prilaren.amazon.adapter.OxApsManager;

public class OxApsAdManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes the instance safely
     * across threads.
     */
    private static volatile OxApsAdManager instance;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private OxApsAdManager() {
    }

    public static OxApsAdManager getInstance() {
        if (instance == null) {
            synchronized (OxApsAdManager.class) {
                if (instance == null) {
                    instance = new OxApsAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes an Activity rather than a Context, unlike the other calls. A throw during
     * initialization is logged and swallowed.
     */
    public void initApsSdk(Activity activity) {
        try {
            OxApsManager.INSTANCE.initApsSdk(activity);
        } catch (Throwable e) {
            Logger2.logError("Internal error in ApsAdManager:" + e);
        }
    }

    public void enableApsDebug(boolean debug) {
        try {
            OxApsManager.INSTANCE.enableApsDebug(debug);
        } catch (Throwable e) {
            Logger2.logError("Internal error in ApsAdManager:" + e);
        }
    }

    /**
     * The return inside try gives the adapter's answer. Only a throw reaches the false below it.
     */
    public boolean shouldLoadApsBanner(Context context) {
        try {
            return OxApsManager.INSTANCE.shouldLoadApsBanner(context);
        } catch (Throwable e) {
            Logger2.logError("Internal error in ApsAdManager:" + e);
        }
        return false;
    }

    public boolean shouldLoadApsInterstitial(Context context) {
        try {
            return OxApsManager.INSTANCE.shouldLoadApsInterstitial(context);
        } catch (Throwable e) {
            Logger2.logError("Internal error in ApsAdManager:" + e);
        }
        return false;
    }

    public boolean shouldLoadApsMrec(Context context) {
        try {
            return OxApsManager.INSTANCE.shouldLoadApsMrec(context);
        } catch (Throwable e) {
            Logger2.logError("Internal error in ApsAdManager:" + e);
        }
        return false;
    }

    public boolean shouldLoadApsRewarded(Context context) {
        try {
            return OxApsManager.INSTANCE.shouldLoadApsRewarded(context);
        } catch (Throwable e) {
            Logger2.logError("Internal error in ApsAdManager:" + e);
        }
        return false;
    }

    /**
     * The callback passes straight to the adapter. If the adapter throws, this method only logs
     * the error, so the caller cannot tell through it whether the callback will be called.
     */
    public void loadApsBannerAd(Context context, final ApsAdCallback callback) {
        try {
            OxApsManager.INSTANCE.loadApsBannerAd(context, callback);
        } catch (Throwable e) {
            Logger2.logError("Internal error in ApsAdManager:" + e);
        }
    }

    public void loadApsInterstitialAd(Context context, final ApsAdCallback callback) {
        try {
            OxApsManager.INSTANCE.loadApsInterstitialAd(context, callback);
        } catch (Throwable e) {
            Logger2.logError("Internal error in ApsAdManager:" + e);
        }
    }

    public void loadApsRewardAd(Context context, final ApsAdCallback callback) {
        try {
            OxApsManager.INSTANCE.loadApsRewardAd(context, callback);
        } catch (Throwable e) {
            Logger2.logError("Internal error in ApsAdManager:" + e);
        }
    }

    public void loadApsMrecAd(Context context, final ApsAdCallback callback) {
        try {
            OxApsManager.INSTANCE.loadApsMrecAd(context, callback);
        } catch (Throwable e) {
            Logger2.logError("Internal error in ApsAdManager:" + e);
        }
    }

}
