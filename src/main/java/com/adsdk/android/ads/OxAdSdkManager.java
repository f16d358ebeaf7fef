/*
 * A lazily created, process-wide facade that forwards the ad API to one backend: MaxSdkProvider
 * for platform 0 or AdMobSdk for platform 1. initialize picks the backend and saves the choice in
 * MediationTypePrefs. On the first call it also runs a one-time setup of the shared core managers
 * and then initializes the backend; later calls initialize the backend directly. Most setters
 * forward only when a backend is set, so they have no effect before initialize, but mute, game
 * level and consent are also kept outside the backend. switchMediationPlatform and its
 * remote-config variant change the backend after start-up.
 */
package com.adsdk.android.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.core.AdMobSdk;
import com.adsdk.core.AdRestrictManager;
import com.adsdk.core.AdSdkApi;
import com.adsdk.core.ConnectivityEngine;
import com.adsdk.core.DynamicConfigManager;
import com.adsdk.core.LocalPrefs;
import com.adsdk.core.LtvValueProvider;
import com.adsdk.core.MaxSdkProvider;
import com.adsdk.core.Logger2;
import com.adsdk.core.UnityGdprBridge;
import com.adsdk.core.MediationTypePrefs;
import com.adsdk.core.SimpleCallback;
import com.adsdk.core.OxAdConfigReader;
import com.adsdk.core.OxUserValueManager;
import com.adsdk.core.SdkModuleInitializer;
import com.adsdk.android.ads.config.OxRemoteConfigHelper;
import com.adsdk.android.ads.config.OxSdkConfigurationImpl;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.util.AppUtils;
import com.adsdk.android.ads.util.KeywordsAndUserPropertiesManager;
import com.adsdk.android.ads.util.OxApsAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OxAdSdkManager implements AdSdkApi {

    private static final String TAG = "AdSdkManager";
    /**
     * Volatile is required by the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private static volatile OxAdSdkManager instance;
    /**
     * A plain ArrayList without synchronization; the callbacks run in the order they were added.
     */
    private final List<SimpleCallback> mFirebaseCallbacks = new ArrayList<>();
    private boolean mDebugEnabled = false;
    private boolean isLogTaEvent = false;
    private boolean isLogFirebaseAdImpressionEvent = true;
    private boolean isAdMute = false;
    private AdSdkApi mAdManager;
    /**
     * Holds the context passed to initialize, which may be an Activity; mContext, by contrast,
     * always holds the application context.
     */
    private Context mActivity;
    private Context mContext;
    /**
     * Set at the start of initInternal and never reset, so the shared setup runs at most once per
     * process.
     */
    private boolean isinitInternal = false;
    private int mDefaultMediationPlatform = 0;
    private AdEventCallback mAdEventCallback;
    /**
     * Wall-clock milliseconds of the most recent initialize call; each call overwrites it.
     */
    private long mSessionID;

    private OxAdSdkManager() {
    }


    public static OxAdSdkManager getInstance() {
        /*
         * multithreading protection：only the instance is used for the first time, the lock is obtained.
         * When using the stage (instance! =Null) , the lock is no longer acquired
         */
        if (instance == null) {
            synchronized (OxAdSdkManager.class) {
                if (instance == null) {
                    instance = new OxAdSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs at most once per process. Later initialize calls hand their listener to the selected
     * backend directly (see initialize).
     */
    private void initInternal(@NonNull Context context, @Nullable OnSdkInitializationListener onSdkInitializationListener) {
        if (isinitInternal) {
            return;
        }

        // The flag is set before any step runs, so if a later step throws, the setup is not
        // retried on the next initialize.
        isinitInternal = true;

        DynamicConfigManager.getInstance().init(context);

        // Uses mContext, the application context, rather than the parameter; this relies on
        // initialize having set mContext first.
        AppUtils.handleWebView(mContext);

        OxUserValueManager.getInstance().initFromManager();

        SdkModuleInitializer.getInstance().init(context);
        LocalPrefs.getInstance().init(context);
        KeywordsAndUserPropertiesManager.getInstance().initialize(context);
        ConnectivityEngine.getInstance().init(context);
        AdRestrictManager.getInstance().init(context);

        // After the prefs are loaded, so the MAX init's keywords see the stored user properties.
        mAdManager.initialize(context, onSdkInitializationListener);

    }

    /**
     * There is no duplicate check, so a callback added twice runs twice.
     */
    public void addFirebaseCallbacks(SimpleCallback callback) {
        mFirebaseCallbacks.add(callback);
    }

    /**
     * Please enable mDebugEnabled when you are developing with it and remember to disable
     * it before publishing to store
     *
     * @param debugEnable set true to enable DEBUG logging
     */
    @Override
    public void enableDebug(boolean debugEnable) {
        mDebugEnabled = debugEnable;
        Logger2.setDebugEnabled(mDebugEnabled);
        // Before initialize no backend exists; the flag still reaches Logger2 and the APS manager,
        // but a backend chosen later is not given it here.
        if (mAdManager != null) {
            mAdManager.enableDebug(debugEnable);
        }
        OxApsAdManager.getInstance().enableApsDebug(debugEnable);
    }

    public Context getActivity() {
        return mActivity;
    }

    public AdEventCallback getAdEventCallback() {
        return mAdEventCallback;
    }

    public Context getContext() {
        return mContext;
    }


    public int getDefaultMediationPlatform() {
        return mDefaultMediationPlatform;
    }

    public int getFrequencyOfEvent(int eventId) {
        return AdEventUtil.getFrequencyOfEvent(eventId);
    }

    public double getLtAdValue() {
        return LtvValueProvider.getValue();
    }

    public int getMediationPlatform(Context context) {
        return MediationTypePrefs.getMediationType(context);
    }

    public boolean getMute() {
        return isAdMute;
    }

    public Map<String, String> getOxExtraParameter() {
        return OxExtraParameters.getExtraParameterMap();
    }

    @Override
    public OxSdkConfigurationImpl getSdkConfiguration() {
        if (mAdManager == null) {
            // Until a backend is chosen, each call returns a new default configuration object.
            return new OxSdkConfigurationImpl();
        }

        return mAdManager.getSdkConfiguration();
    }

    public long getSessionID() {
        return mSessionID;
    }

    /**
     * Runs in this order: store contexts, start a new session ID, choose the backend, save the
     * choice, then initialize. An unknown platformType throws after mActivity, mContext and
     * mSessionID have already been overwritten, and mAdManager keeps its previous value.
     */
    public void initialize(@NonNull Context activity, int platformType, @Nullable OnSdkInitializationListener onSdkInitializationListener){
        mActivity = activity;

        mContext = activity.getApplicationContext();

        mSessionID = System.currentTimeMillis();

        switch (platformType) {
            case 0: {
                mAdManager = MaxSdkProvider.getSharedInstance();
            }
            break;
            case 1: {
                mAdManager = AdMobSdk.getInstance();
            }
            break;
            default:
                throw new IllegalArgumentException("Unknown Platform");
        }

        MediationTypePrefs.setMediationType(activity, platformType);

        // Captured before initInternal because initInternal sets the flag. Read afterwards it
        // would always be true, and the first call would initialize the backend a second time.
        boolean repeatCall = isinitInternal;
        initInternal(activity, onSdkInitializationListener);

        // On repeat calls initInternal returns early: the selected backend gets the listener
        // itself, and answers it once, at once when ready or when its initialization completes.
        if (repeatCall) {
            mAdManager.initialize(activity, onSdkInitializationListener);
        }
    }

    @Override
    public void initialize(@NonNull Context activity, @Nullable OnSdkInitializationListener onSdkInitializationListener) {
        // Reuses the platform saved by an earlier initialize or switch.
        int platformType = getMediationPlatform(activity);
        initialize(activity, platformType, onSdkInitializationListener);
    }

    public boolean isDebugEnabled() {
        return mDebugEnabled;
    }

    public boolean isLogFirebaseAdImpressionEvent() {
        return isLogFirebaseAdImpressionEvent;
    }

    public boolean isLogTaEvent() {
        return isLogTaEvent;
    }

    @Override
    public boolean isSdkInitialed() {
        // False before initialize, because no backend exists yet.
        return mAdManager != null && mAdManager.isSdkInitialed();
    }

    /**
     * Stores the GDPR tool setting, reloads user-value periods, and applies remote ad
     * restrictions. getContext() is still null if initialize has not run.
     */
    public void onRemoteConfigFetchCompleted() {
        OxRemoteConfigHelper.saveGdprTool();
        OxUserValueManager.getInstance().initPeriodsFromRemoteConfig(getContext());
        AdRestrictManager.getInstance().applyRemoteRestrict();
    }

    public void removeFirebaseCallbacks(SimpleCallback callback) {
        mFirebaseCallbacks.remove(callback);
    }

    public void setAdEventCallback(AdEventCallback adEventCallback) {
        mAdEventCallback = adEventCallback;
    }

    public void setDefaultMediationPlatform(int defaultMediationPlatform) {
        mDefaultMediationPlatform = defaultMediationPlatform;
    }

    @Override
    public void setExtraParameter(Context context, String key, String value) {
        if (mAdManager != null)
            mAdManager.setExtraParameter(context, key, value);
    }

    @Override
    public void setGameLevel(Context context, int level) {
        if (mAdManager != null)
            mAdManager.setGameLevel(context, level);
        // Saved to LocalPrefs even when no backend is set.
        LocalPrefs.getInstance().setGameLevel(level);
    }

    /**
     * @param hasUserConsent whether the user has given consent
     * @param context        App context
     */
    @Override
    public void setHasUserConsent(boolean hasUserConsent, @NonNull Context context) {
        if (mAdManager != null)
            mAdManager.setHasUserConsent(hasUserConsent, context);
        // The consent reaches the Unity GDPR bridge even without a backend.
        UnityGdprBridge.getInstance().applyGdprConsent(context, hasUserConsent);
    }

    public void setIsLogFirebaseAdImpressionEvent(boolean isLogFirebaseAdImpressionEvent) {
        this.isLogFirebaseAdImpressionEvent = isLogFirebaseAdImpressionEvent;
    }

    public void setIsLogTaEvent(boolean isEnableTAEvent) {
        isLogTaEvent = isEnableTAEvent;
    }

    @Override
    public void setMute(Context context, boolean isMute) {
        // Stored even without a backend; a backend selected later gets it when it is ready
        // (AdSdkFacade.onSdkInitialized).
        isAdMute = isMute;

        if (mAdManager != null) {
            mAdManager.setMute(context, isMute);
        }
    }

    public void setOxExtraParameter(String key, String value) {
        OxExtraParameters.addExtraParameterMap(key, value);
    }

    @Override
    public void setUserId(Context context, String userId) {
        if (mAdManager != null)
            mAdManager.setUserId(context, userId);
    }

    @Override
    public boolean shouldShowConsentDialog() {
        return mAdManager != null && mAdManager.shouldShowConsentDialog();
    }

    @Override
    public void showMediationDebugger(Activity activity) {
        if (mAdManager != null) {
            mAdManager.showMediationDebugger(activity);
        }
    }

    /**
     * Unlike initialize, this skips initInternal and leaves mActivity and the session ID
     * unchanged. It replaces mAdManager before any early return.
     */
    public void switchMediationPlatform(Context context, final int platformType, @Nullable OnSdkInitializationListener onSdkInitializationListener){
        mContext = context.getApplicationContext();

        switch (platformType) {
            case 0: {
                mAdManager = MaxSdkProvider.getSharedInstance();
            }
            break;
            case 1: {
                mAdManager = AdMobSdk.getInstance();
            }
            break;
            default:
                throw new IllegalArgumentException("Unknown Platform");
        }

        // The previously saved type decides which branch runs below.
        int savedPlatformType = getMediationPlatform(context);

        // if not initialize yet,do initialize.
        if (platformType == savedPlatformType && isSdkInitialed()) {
            return;
        }

        if (platformType != savedPlatformType) {
            MediationTypePrefs.setMediationType(context, platformType);
            if (isSdkInitialed()) {
                if (onSdkInitializationListener != null) {
                    onSdkInitializationListener.onInitializationComplete();
                }
                return;
            }
        }
        mAdManager.initialize(context, onSdkInitializationListener);
    }

    public int switchMediationPlatformByRemoteConfig(Context context, OnSdkInitializationListener listener) {
        OxAdConfigReader configReader = OxAdConfigReader.getInstance();
        // Only a stored value of 1 selects platform 1; any other value, including the default 0 or
        // a value such as 2, selects 0.
        int platformType = configReader.getInt("ad_md_style", 0) == 1L ? 1 : 0;
        switchMediationPlatform(context, platformType, listener);
        // Every registered callback runs on each call, after the switch request, whichever
        // platform was chosen.
        for (SimpleCallback simpleCallback : mFirebaseCallbacks) {
            simpleCallback.onFinished();
        }

        return platformType;
    }

    /** The label of the SDK and its selected backend, e.g. "OxAdSdk 1.0.0". */
    public String getSdkVersion() {
        // Falls back to the interface's default label when no backend is set.
        return mAdManager != null ? mAdManager.getSdkVersion() : AdSdkApi.super.getSdkVersion();
    }

    /**
     * Goes straight to AdEventUtil, so it works without a backend.
     */
    public void trackEvent(@NonNull String eventName, @Nullable Bundle bundle) {
        AdEventUtil.trackClientEvent(eventName, bundle);
    }

}
