/*
 * Takes ad-restriction JSON from local preferences or from the remote config key Ox_Restrict and
 * passes it to applyRestrictJson. init reads the cached copy. applyRemoteRestrict handles the
 * remote value; it caches it through LocalPrefs once the SDK reports initialized, or holds it in
 * pendingRestrict otherwise. The load and show checks log the ad format with device model, CPU
 * count, system version and free memory before returning.
 */
package com.adsdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.config.OxRemoteConfigHelper;
import com.adsdk.android.ads.util.AppUtils;
import com.google.gson.Gson;

public class AdRestrictManager {
    public static AdRestrictManager instance;
    /**
     * Synchronized, so concurrent first calls still create a single manager.
     */
    public static synchronized AdRestrictManager getInstance() {
        if (instance == null) {
            instance = new AdRestrictManager();
        }
        return instance;
    }
    public AdRestrictManager() {}


    /**
     * Set by init even when no cache exists, and by applyRemoteRestrict after a non-empty remote
     * value.
     */
    public boolean restrictLoaded;
    public String pendingRestrict;

    /**
     * Device values are read once when the manager is built and reused in every log line.
     */
    public final String deviceModel = AppUtils.getDeviceModel();
    public final String cpuCount = "" + AppUtils.getAvailableProcessors();
    public final String systemVersion = AppUtils.getSystemVersion();

    public void init(Context context) {
        // LocalPrefs must be opened before reading; its init returns early if that already
        // happened.
        LocalPrefs.getInstance().init(context);

        String adRestrict = LocalPrefs.getInstance().getAdRestrict();
        Logger2.logDebug("AdRestrict Local : " + adRestrict);
        restrictLoaded = true;
        if (TextUtils.isEmpty(adRestrict)) {// 本地 没有缓存过
            return;
        }
        applyRestrictJson(adRestrict);
    }


    public boolean isRestrictedForLoad(String adFormat) {
        Logger2.logDebug("AdRestrict Load adFormat : " + adFormat
            + ", deviceModel : " + deviceModel + ", CPU Count " + cpuCount
            + ", systemVersion : " + systemVersion + ", Memory : " + AppUtils.getAvailableMemory());
        boolean b = false;
        Logger2.logDebug("AdRestrict Load : " + b);
        return b;
    }


    public void applyRemoteRestrict() {
        // An empty or missing remote value leaves the cache, pendingRestrict and restrictLoaded
        // untouched.
        String adRestrict = OxRemoteConfigHelper.getString("Ox_Restrict", "");
        Logger2.logDebug("AdRestrict Firebase : " + adRestrict);
        if (TextUtils.isEmpty(adRestrict)) {// 远端没多控
            return;
        }

        applyRestrictJson(adRestrict);

        // 缓存到本地
        if (OxAdSdkManager.getInstance().isSdkInitialed()) {
            // Opens LocalPrefs with the SDK context first, since setAdRestrict writes only when
            // preferences are open.
            LocalPrefs.getInstance().init(OxAdSdkManager.getInstance().getContext());
            LocalPrefs.getInstance().setAdRestrict(adRestrict);
        } else {
            // Until the SDK is initialized the value is kept here rather than written to
            // preferences.
            pendingRestrict = adRestrict;
        }
        restrictLoaded = true;
    }


    public boolean isRestrictedForShow(String adFormat) {
        Logger2.logDebug("AdRestrict Show adFormat : " + adFormat
            + ", deviceModel : " + deviceModel + ", CPU Count " + cpuCount
            + ", systemVersion : " + systemVersion + ", Memory : " + AppUtils.getAvailableMemory());
        boolean b = false;
        Logger2.logDebug("AdRestrict Show : " + b);
        return b;
    }


    public final void applyRestrictJson(String adRestrictJs) {
        // Parse errors, such as malformed JSON, are caught and only their message is logged.
        try {
            AdRestrictConfig adRestrictConfig = new Gson().fromJson(adRestrictJs, AdRestrictConfig.class);
        } catch (Throwable throwable) {
            Logger2.logDebug(throwable.getMessage());
        }
    }
}
