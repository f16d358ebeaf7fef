/*
 * Drives AdMob initialization for the ad SDK through one shared instance. initialize records the
 * application context and start time, then queues the caller's listener. It then either finishes
 * at once, when the Mobile Ads adapter already reports READY, or starts MobileAds.initialize and
 * finishes in its callback. Both finishing paths set the initialized flag, call each queued
 * listener, clear the queue and notify AdSdkFacade. Only the callback path also logs adapter
 * states in debug mode and sends the init timing event. The remaining methods pass mute, consent,
 * debug and inspector calls on to the ad libraries.
 */
package com.adsdk.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adsdk.android.ads.OnSdkInitializationListener;
import com.adsdk.android.ads.config.OxSdkConfiguration;
import com.adsdk.android.ads.config.OxSdkConfigurationImpl;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.util.AppUtils;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.ArrayList;
import java.util.Map;

public class AdMobSdk implements AdSdkApi {

    /**
     * Created lazily by getInstance; volatile so the double-checked lock hands other threads a
     * fully built object.
     */
    public static volatile AdMobSdk instance;

    public boolean debugEnabled = false;
    /**
     * Volatile because it is set from the initialization callback and read by isSdkInitialed on
     * other threads; reset to false each time a new initialization starts.
     */
    public volatile boolean initialized;

    public Context appContext;
    public final OxSdkConfigurationImpl config = new OxSdkConfigurationImpl();
    /**
     * Listeners waiting for initialization; each is called and the list is cleared after every
     * completion. The list itself has no locking.
     */
    public final ArrayList<OnSdkInitializationListener> listeners = new ArrayList<>();
    /**
     * Set when initialize starts; onInitializationFinished subtracts it from the current time to
     * report how long initialization took.
     */
    public long startTimeMillis = 0;

    public AdMobSdk() {
    }

    public static AdMobSdk getInstance() {
        if (instance == null) {
            synchronized (AdMobSdk.class) {
                if (instance == null) {
                    instance = new AdMobSdk();
                }
            }
        }

        return instance;
    }

    private void onInitializationFinished(String sdkName, Context context, InitializationStatus initializationStatus) {
        initialized = true;
        Log.i("OxAdSdk", getSdkVersion()+" ("+sdkName+") initialization completed.");

        // Adapter details are logged only after enableDebug(true); null entries in the status map
        // are skipped.
        if (debugEnabled) {
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String key : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(key);
                if (status == null) continue;
                Log.d("OxAdSdk", String.format("Adapter name: %s, Description: %s, Latency: %d, Sate: %s", key, status.getDescription(), status.getLatency(), status.getInitializationState()));
            }
        }

        for (OnSdkInitializationListener listener : listeners) {
            if (null != listener) {
                listener.onInitializationComplete();
            }
        }

        // Cleared after notifying so a later completion does not call these listeners again.
        listeners.clear();
        AdSdkFacade.INSTANCE.onSdkInitialized(context);
        // Reports milliseconds since initialize began, e.g. a start of 1000 and a current time of
        // 3500 gives 2500, plus whether a WebView is installed.
        AdEventUtil.trackInitSdkEvent(context, (System.currentTimeMillis() - startTimeMillis), AppUtils.isWebViewInstalled(context));
    }

    /* AdSdkApi */

    @Override
    public void initialize(Context context, OnSdkInitializationListener listener) {
        appContext = context.getApplicationContext();
        // Already initialized: the listener is answered at once and nothing else runs. With a null
        // listener this return is skipped, so initialization starts over.
        if (isSdkInitialed() && null != listener) {
            listener.onInitializationComplete();
            return;
        }

        Log.i("OxAdSdk", getSdkVersion()+" (AdMob) is initializing...");
        startTimeMillis = System.currentTimeMillis();
        // Cleared before the readiness check so isSdkInitialed reports false while a new
        // initialization is underway.
        initialized = false;
        if (null != listener) {
            listeners.add(listener);
        }

        try {
            InitializationStatus initStatus = MobileAds.getInitializationStatus();
            if (null != initStatus) {
                // Only the Mobile Ads entry of the status map decides the fast path; a missing
                // entry gives a null state, which is not READY.
                AdapterStatus admobStatus = initStatus.getAdapterStatusMap().get("com.google.android.gms.ads.MobileAds");
                AdapterStatus.State state = (null == admobStatus ? null : admobStatus.getInitializationState());
                if (AdapterStatus.State.READY == state) {
                    initialized = true;
                    Log.i("OxAdSdk", getSdkVersion()+" (AdMob) initialization completed.");
                    for (OnSdkInitializationListener l : listeners) {
                        if (null != l) {
                            l.onInitializationComplete();
                        }
                    }
                    listeners.clear();
                    AdSdkFacade.INSTANCE.onSdkInitialized(context);
                    return;
                }
            }
        } catch (Exception e) {
        }

        // Reached when the status check throws (the exception is swallowed) or the state is
        // anything but READY; completion then arrives through onInitializationFinished.
        MobileAds.initialize(context, initStatus -> onInitializationFinished("AdMob", context, initStatus));
    }

    @Override
    public boolean isSdkInitialed() {
        return initialized;
    }

    @Override
    public void setHasUserConsent(boolean hasUserConsent, Context context) {
        // Consent is forwarded to AppLovin privacy settings.
        AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, context);
    }

    @Override
    public void setMute(Context context, boolean isMute) {
        try {
            MobileAds.setAppMuted(isMute);
        }catch (Throwable throwable){
            // Any Throwable from the mute call, not only exceptions, is logged as a warning
            // instead of propagating.
            Logger2.logWarn("Admob setMute error : " + throwable.getMessage());
        }
    }

    @Override
    public boolean shouldShowConsentDialog() {
        // True only when the configuration reports APPLIES; every other state gives false.
        return (getSdkConfiguration().getConsentDialogState() == OxSdkConfiguration.ConsentDialogState.APPLIES);
    }

    @Override
    public void enableDebug(boolean enabled) {
        this.debugEnabled = enabled;
    }

    @Override
    public void showMediationDebugger(Activity activity) {
        // Errors reported by the ad inspector are ignored by the empty callback.
        MobileAds.openAdInspector(activity, adInspectorError -> { });
    }

    @Override
    public OxSdkConfigurationImpl getSdkConfiguration() {
        return config;
    }
}
