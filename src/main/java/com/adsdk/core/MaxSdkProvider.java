package com.adsdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adsdk.android.ads.OnSdkInitializationListener;
import com.adsdk.android.ads.config.OxRemoteConfigHelper;
import com.adsdk.android.ads.config.OxSdkConfiguration;
import com.adsdk.android.ads.config.OxSdkConfigurationImpl;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.util.AppUtils;
import com.adsdk.android.ads.util.KeywordsAndUserPropertiesManager;
import com.adsdk.android.ads.util.OxApsAdManager;
import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link AdSdkApi} for the MAX mediation platform.
 *
 * <p>This class serves as the single entry point for interacting with the AppLovin (MAX) SDK.
 * It handles SDK initialization, consent state, privacy settings, user segments and MAX-specific
 * cache settings.
 *
 * <p>Key Responsibilities: - Lazy Initialization: Uses a double-checked locking mechanism for the
 * singleton instance. - Privacy Management: Maps the consent flow user geography to the internal
 * consent dialog state. - Audience Targeting: Builds Segment Collections from the app version and
 * configured keywords. - Resource Management: Handles MAX-specific cache settings and initializes
 * APS (Amazon Publisher Services).
 */
public class MaxSdkProvider implements AdSdkApi {

  /**
   * Written once under the class lock in getSharedInstance; volatile makes the fully built
   * instance visible to threads that skip the lock.
   */
  public static volatile MaxSdkProvider sharedInstance;
  public Context appContext;
  public boolean debugEnabled = false;
  // Tracks initialization start time for performance logging
  public long initStartTime = 0;
  /**
   * Cleared when an initialize call starts a new initialization and set only in onSdkReady, so isSdkInitialed is
   * false while a start is in progress.
   */
  public volatile boolean sdkReady;
  public final OxSdkConfigurationImpl sdkConfiguration = new OxSdkConfigurationImpl();
  // Queue for callbacks registered during the "Initializing" state
  public final ArrayList<OnSdkInitializationListener> initListeners = new ArrayList<>();

  /**
   * Runs as the AppLovin initialization callback. The cache-disabled ids are applied before
   * sdkReady is set, so a caller who sees the SDK as ready also has the manifest list applied.
   */
  private void onSdkReady(String mediationKey, Context context, AppLovinSdkConfiguration config) {
    // Apply specific ID filtering and mark state as ready
    applyCacheDisabledIds();
    sdkReady = true;
    Logger2.logInfoWithTag("OxAdSdk", getSdkVersion() + " (" + mediationKey + ") initialization completed.");
    // 3. Sync Privacy Status (GDPR)
    // Update internal configuration based on where the user is located (EEA/Global)
    AppLovinSdkConfiguration.ConsentFlowUserGeography state = config.getConsentFlowUserGeography();
    Logger2.logInfoWithTag("OxAdSdk", "state: (" + mediationKey + ")" + state);
    // Any geography other than GDPR or OTHER maps to UNKNOWN, which shouldShowConsentDialog treats
    // as "do not show".
    if (state == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR) {
      // User is in a region where GDPR/Consent dialog APPLIES
      sdkConfiguration.setConsentDialogState(OxSdkConfiguration.ConsentDialogState.APPLIES);
    } else if (state == AppLovinSdkConfiguration.ConsentFlowUserGeography.OTHER) {
      // User is in a region where consent dialog does NOT apply
      sdkConfiguration.setConsentDialogState(OxSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY);
    } else {
      // State is not yet determined or set to UNKNOWN
      sdkConfiguration.setConsentDialogState(OxSdkConfiguration.ConsentDialogState.UNKNOWN);
    }

    // 4. Drain Callbacks
    // Notify all components that were waiting for initialization to finish
    for (OnSdkInitializationListener listener : initListeners) {
      // Null entries are skipped, although initialize only queues non-null listeners.
      if (null != listener) {
        listener.onInitializationComplete();
      }
    }
    // Cleared after the drain so a later initialize does not call the same listeners a second
    // time.
    initListeners.clear();
    AdSdkFacade.helper.onSdkInitialized(context);
    // Sdk Init Event
    long initTime = System.currentTimeMillis();
    // The duration is in milliseconds from the last initialize start. For example, a start at 1000
    // and a callback at 3500 reports 2500.
    AdEventUtil.trackInitSdkEvent(context, initTime - initStartTime, AppUtils.isWebViewInstalled(context));
  }

  /**
   * Reaches into the SDK's internal fields by reflection. A missing field or denied access is
   * rethrown unchecked, so callers get a RuntimeException rather than a silent no-op.
   */
  public static void disableCoreSdkCache(Context context) {
    try {
      AppLovinSdk sdk = AppLovinSdk.getInstance(context);
      // 通过 AppLovinSdk 类找到 coreSdk 字段
      Field coreSdkField = sdk.getClass().getDeclaredField("coreSdk");
      coreSdkField.setAccessible(true); // 设置可访问
      Object coreSdk = coreSdkField.get(sdk); // 获取 coreSdk 实例
      // 检查 coreSdk 是否为 j 类型
      if (coreSdk instanceof com.applovin.impl.sdk.j) {
        com.applovin.impl.sdk.j coreSdkInstance = (com.applovin.impl.sdk.j) coreSdk;
        // 调用 D() 返回对象的 a(false)
        coreSdkInstance.D().a(false);
      }
    } catch (NoSuchFieldException | IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  /** Thread-safe way to get the singleton instance. */
  public static MaxSdkProvider getSharedInstance() {
    if (null == sharedInstance) {
      synchronized (MaxSdkProvider.class) {
        if (null == sharedInstance) {
          sharedInstance = new MaxSdkProvider();
        }
      }
    }
    return sharedInstance;
  }

  /**
   * Generates a {@link MaxSegmentCollection} used to categorize the user for MAX's internal
   * targeting logic.
   *
   * <p>Segmentation Logic: 1. Basic App Info: Adds versionName, or versionCode as fallback
   * (Segment 100). 2. Keywords: Adds "key:value" keywords from the manager as numeric segments.
   * 3. Adds the segments provided by the user value manager.
   *
   * <p>@param context Context to retrieve package information. @return A configured builder for the
   * segment collection.
   */
  public final MaxSegmentCollection.Builder buildSegmentCollection(Context context) {
    // Read before the try block, so an exception here reaches the caller instead of being logged.
    List<String> list = KeywordsAndUserPropertiesManager.getInstance().configApplovinKeywords();
    MaxSegmentCollection.Builder builder = MaxSegmentCollection.builder();
    try {
      int versionName = AppUtils.getVersionName(context);
      // A value of -1 from getVersionName means there is no usable version name, so versionCode is
      // used instead.
      if (versionName == -1) {
        int versionCode = AppUtils.getVersionCode(context);
        // AppLovin segment values have a maximum limit
        if (versionCode != -1 && versionCode <= 32000) {
          builder.addSegment(
              new MaxSegment(
                  100, Collections.<Integer>singletonList(versionCode)));
        } else {
          builder.addSegment(
              new MaxSegment(
                  100, Collections.<Integer>singletonList(1)));
        }
      } else {
        builder.addSegment(
            new MaxSegment(
                100,
                Collections.<Integer>singletonList(versionName)));
      }
      if (list != null && !list.isEmpty()) {
        for (String str : list) {
          // Each entry is expected as "segmentKey:value". For example, "3:7" adds a segment with
          // key 3 and the values [7].
          String[] split = str.split(":");
          if (split.length < 2 || !AppUtils.isNumeric(split[0]) || !AppUtils.isNumeric(split[1])) {
            // The first entry whose two parts are not both numeric ends keyword processing, so
            // later entries are not added.
            break;
          }
          if (split.length == 2) {
            builder.addSegment(
                new MaxSegment(
                    Integer.parseInt(split[0]),
                    Collections.<Integer>singletonList(Integer.parseInt(split[1]))));
          }
        }
      }
      builder.addSegment(
          new MaxSegment(
              UserValueConstants.DEFAULT_SEGMENT_VALUE,
              OxUserValueManager.getInstance().getSegmentsForInitSdk()));
    } catch (Throwable th) {
      Logger2.logDebug(th.getMessage());
    }
    return builder;
  }

  /**
   * An empty or null list yields the id alone. For example, null with "b" gives "b", and "a" with
   * "b" gives "a,b".
   */
  public final String appendId(String current, String adUnitId) {
    if (TextUtils.isEmpty(current)) {
      return adUnitId;
    }
    return current + "," + adUnitId;
  }

  public final void applyCacheDisabledIds() {
    // The manifest value sets the whole parameter. It is not merged with ids already set through
    // disableAdCache.
    String ids = AppUtils.getStringMeta(appContext, "ox.cache.disabled.ids");
    if (!TextUtils.isEmpty(ids)) {
      AppLovinSdk sdk = AppLovinSdk.getInstance(appContext);
      AppLovinSdkSettings settings = sdk.getSettings();
      if (settings != null) {
        settings.setExtraParameter("disable_b2b_ad_unit_ids", ids);
      }
    }
  }

  public final void initApsAdManager(Activity activity) {
    OxApsAdManager.getInstance().initApsSdk(activity);
  }

  @Override
  public void enableDebug(boolean z) {
    debugEnabled = z;
    // Uses appContext, which is only set by initialize.
    AppLovinSdkSettings settings = AppLovinSdk.getInstance(appContext).getSettings();
    settings.setVerboseLogging(z);
  }

  /**
   * Disables caching for a specific Ad Unit ID. Appends the provided ID to the existing disable
   * list. Safely checks for duplicates and handles null values.
   */
  public void disableAdCache(String adUnitId) {
    // Handle blank or null inputs
    if (TextUtils.isEmpty(adUnitId)) {
      Logger2.logWarnWithTag("OxAdSdk", "disableAdCache: id is null or empty");
      return;
    }
    AppLovinSdk sdk = AppLovinSdk.getInstance(appContext);
    if (null == sdk) {
      Logger2.logErrorWithTag("OxAdSdk", "disableAdCache: AppLovinSdk instance is null");
      return;
    }
    AppLovinSdkSettings settings = sdk.getSettings();
    if (null == settings) {
      Logger2.logErrorWithTag("OxAdSdk", "disableAdCache: AppLovinSdkSettings is null");
      return;
    }
    try {
      // Retrieve the existing disable cache configuration string
      Map<String, String> extraParams = settings.getExtraParameters();
      String currentInterListStr = extraParams.get("disable_b2b_ad_unit_ids");
      // If the ID already exists in the string, terminate execution
      if (containsId(currentInterListStr, adUnitId)) {
        Logger2.logDebugWithTag("OxAdSdk", "disableAdCache: id " + adUnitId + " is already disabled");
        return;
      }
      // Set the new configuration string
      settings.setExtraParameter("disable_b2b_ad_unit_ids", appendId(currentInterListStr, adUnitId));
      Logger2.logDebugWithTag("OxAdSdk", "disableAdCache: successfully disabled cache for id: " + adUnitId);
    } catch (Exception e) {
      Logger2.logErrorWithTag("OxAdSdk", "disableAdCache: error disabling cache for id: " + adUnitId + ", Error: " + e);
    }
  }


  @Override
  public OxSdkConfigurationImpl getSdkConfiguration() {
    return sdkConfiguration;
  }

  public final String getMaxSdkKey() {
    return AppUtils.getStringMeta(appContext, "max.sdk.key");
  }

  @Override
  public void initialize(Context context, OnSdkInitializationListener listener) {
    // Ensure we use ApplicationContext to prevent memory leaks
    this.appContext = context.getApplicationContext();
    // When the SDK is already ready, a given listener is called synchronously and no new
    // initialization starts.
    if (isSdkInitialed()) {
      // already initialized
      if (null != listener) {
        listener.onInitializationComplete();
      }
      return;
    }
    // 1.record init sdk time
    initStartTime = System.currentTimeMillis();
    Logger2.logInfoWithTag("OxAdSdk", getSdkVersion() + " (MAX) is initializing...");
    // 2. Mark initializing state
    this.sdkReady = false;
    if (null != listener) {
      this.initListeners.add(listener);
    }
    // 3. Validate SDK Key from Manifest
    String key = getMaxSdkKey();
    // This check runs after the listener has been queued, so on a missing key the exception leaves
    // the listener waiting in initListeners.
    if (TextUtils.isEmpty(getMaxSdkKey())) {
      throw new IllegalStateException(
          "Max's Appkey is empty, please configure it in the AndroidManifest.xml");
    }
    // 4. Build SDK Configuration
    AppLovinSdkInitializationConfiguration config =
        AppLovinSdkInitializationConfiguration.builder(key, context)
            .setMediationProvider("max")
            .setSegmentCollection(buildSegmentCollection(context).build())
            .build();
    // 5. Initiate AppLovin Initialization
    AppLovinSdk.getInstance(context)
        .initialize(config, sdkConfig -> onSdkReady("MAX", context, sdkConfig));
    // 6. Trigger auxiliary managers (e.g., APS Bidding SDK)
    if (context instanceof Activity) {
      initApsAdManager((Activity) context);
    }
  }

  @Override
  public boolean isSdkInitialed() {
    return sdkReady;
  }

  /**
   * Checks if a specific ID exists within a comma-delimited String.
   *
   * @param idsStr The delimited String (e.g.,
   *     "adUnitId_1,adUnitId_2,adUnitId_3,adUnitId_4")
   * @param targetId The ID to search for (e.g., "adUnitId_2")
   * @return true if found, false otherwise
   */
  public final boolean containsId(String idsStr, String targetId) {
    // An empty list or an empty target never matches.
    if (TextUtils.isEmpty(idsStr) || TextUtils.isEmpty(targetId)) {
      return false;
    }
    String[] idArray = idsStr.split(",");
    for (String id : idArray) {
      if (targetId.equals(id.trim())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setExtraParameter(Context context, String key, String value) {
    AppLovinSdk sdk = AppLovinSdk.getInstance(context);
    AppLovinSdkSettings settings = sdk.getSettings();
    if (settings != null) {
      settings.setExtraParameter(key, value);
    }
  }

  @Override
  public void setGameLevel(Context context, int level) {
    // The depth-user flag is only ever set to true here, never back to false.
    if (level >= OxRemoteConfigHelper.getDepthUserLevel()) {
      KeywordsAndUserPropertiesManager.getInstance().setDepthUser(true);
    }
  }

  /**
   * Sets whether the user has given consent for ads personalization. This method wraps MAX's (AppLovin)
   * {@link AppLovinPrivacySettings#setHasUserConsent(boolean)} method to inform the SDK of the user's
   * consent status.
   */
  @Override
  public void setHasUserConsent(boolean hasUserConsent, Context context) {
    AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, context);
  }

  @Override
  public void setMute(Context context, boolean mute) {
    AppLovinSdk sdk = AppLovinSdk.getInstance(context);
    AppLovinSdkSettings settings = sdk.getSettings();
    settings.setMuted(mute);
  }

  @Override
  public void setUserId(Context context, String userId) {
    AppLovinSdk sdk = AppLovinSdk.getInstance(context);
    AppLovinSdkSettings settings = sdk.getSettings();
    settings.setUserIdentifier(userId);
  }

  @Override
  public boolean shouldShowConsentDialog() {
    // Only APPLIES returns true, so before initialization completes, while the state is UNKNOWN,
    // this is false.
    return getSdkConfiguration().getConsentDialogState()
        == OxSdkConfiguration.ConsentDialogState.APPLIES;
  }

  @Override
  public void showMediationDebugger(Activity activity) {
    AppLovinSdk.getInstance(activity).showMediationDebugger();
  }
}
