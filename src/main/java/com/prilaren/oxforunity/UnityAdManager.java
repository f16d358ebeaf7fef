/*
 * Bridges a Unity game to the ad SDK. One shared manager keeps a helper for each ad id in each of
 * five formats: banner, MREC, interstitial, open ad and rewarded. A helper is created on the first
 * load for its id, and its listener turns every SDK event into a small JSON message that
 * sendCallback hands to Unity on one background thread. Banner and MREC helpers show into
 * FrameLayout containers that are added to the activity's root view and positioned by a stored
 * gravity; their maps are touched inside UiUtils.runOnUiThread blocks. Show, hide, ready checks
 * and extra-parameter setters only find helpers that a load has stored, so load must come first.
 * Destroy removes the entries, so the next load starts fresh.
 */
package com.prilaren.oxforunity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.adsdk.android.ads.AdEventCallback;
import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.OxAdjustTokens;
import com.adsdk.android.ads.banner.BannerAdListener;
import com.adsdk.android.ads.banner.OxBannerAdHelper;
import com.adsdk.android.ads.base.IBannerAd;
import com.adsdk.android.ads.gdpr.GDPRTool;
import com.adsdk.android.ads.gdpr.OxConsentManager;
import com.adsdk.android.ads.interstitial.InterstitialAdListener;
import com.adsdk.android.ads.interstitial.OxInterstitialAdHelper;
import com.adsdk.android.ads.mrec.MrecAdListener;
import com.adsdk.android.ads.mrec.OxMrecAdHelper;
import com.adsdk.android.ads.openads.OpenAdsListener;
import com.adsdk.android.ads.openads.OxOpenAdsHelper;
import com.adsdk.android.ads.rewarded.AdReward;
import com.adsdk.android.ads.rewarded.OxRewardedAdHelper;
import com.adsdk.android.ads.rewarded.RewardedAdListener;
import com.adsdk.core.BaseAdHelper;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

import util.ActivityProvider;
import util.JsonHelper;

/**
 * Obtained only through getInstance, since the constructor is private, so the maps below are
 * shared by every caller in the process.
 */
public class UnityAdManager {

  /**
   * volatile so that a thread seeing a non-null value in getInstance's unlocked first check also
   * sees a fully constructed manager.
   */
  private static volatile UnityAdManager instance;
  /**
   * Interstitial, open and rewarded helpers sit in synchronized maps because their load, show,
   * ready and reload setters run on whichever thread calls them, while their destroy methods run
   * inside UiUtils.runOnUiThread.
   */
  private final Map interstitialAds = Collections.synchronizedMap(new HashMap(2));
  private final Map openAds = Collections.synchronizedMap(new HashMap(2));
  private final Map rewardedAds = Collections.synchronizedMap(new HashMap(2));
  /**
   * These four maps are plain HashMaps, and every write to them happens inside a
   * UiUtils.runOnUiThread block. adContainers and adGravities are keyed by ad id alone, so a
   * banner and an MREC that share one id also share one container and one gravity.
   */
  private final Map bannerAds = new HashMap(2);
  private final Map mrecAds = new HashMap(2);
  private final Map adContainers = new HashMap(2);
  private final Map adGravities = new HashMap(2);
  /**
   * Assigned once in the static initializer below and used only by sendCallback.
   */
  private static final ScheduledThreadPoolExecutor executor;
  /**
   * Null until setAdjustTokens is called; the SDK gets it on demand through the AdEventCallback
   * registered during initialization.
   */
  private OxAdjustTokens adjustTokens;
  /**
   * -1 until setDayCountSinceInstall is called. The AdEventCallback reads this field each time the
   * SDK asks, so a value set after initialization is still seen.
   */
  private int dayCountSinceInstall = -1;

  private UnityAdManager() {
  }

  /**
   * Double-checked locking. The lock on OxAdSdkManager.class is taken only while instance is still
   * null, and the second check stops two threads that both passed the first check from creating
   * two managers.
   */
  public static UnityAdManager getInstance() {
    if (null == instance) {
      synchronized (OxAdSdkManager.class) {
        if (null == instance) {
          instance = new UnityAdManager();
        }
      }
    }
    return instance;
  }

  /**
   * Returns the container for adId, creating it and attaching it to the root container on first
   * use. Gravity is reapplied on every call, so a gravity stored by a later load takes effect at
   * the next show. It touches views, so only the runOnUiThread blocks of showBanner and showMrec
   * call it.
   */
  private ViewGroup getOrCreateAdContainer(String adId) {
    Activity activity = ActivityProvider.getCurrentActivity();
    ViewGroup adContainer = (ViewGroup) this.adContainers.get(adId);
    if (null == adContainer) {
      // Built from the current activity. With setClickable(false), the container itself does not
      // take clicks, and taps go to the ad view inside it.
      adContainer = new FrameLayout(activity);
      adContainer.setClickable(false);
      // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the container
      // takes the size of the ad view shown in it.
      this.getRootContainer().addView(adContainer, -2, -2);
      this.adContainers.put(adId, adContainer);
    }

    Integer gravity = (Integer) this.adGravities.get(adId);
    // The cast needs the root container to give its children FrameLayout.LayoutParams; a root of
    // another type would throw ClassCastException here.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
    // adGravities is filled by loadBanner or loadMrec, and one of them must have run before a show
    // can find a helper. The gravity used is the one from the latest load that got past its ready
    // check.
    params.gravity = UiUtils.toLayoutGravity(gravity);
    adContainer.setLayoutParams(params);
    return (ViewGroup) adContainer;
  }

  /**
   * Uses the root of the decor view's hierarchy when it is a ViewGroup and otherwise falls back to
   * the decor view itself. Either way it needs a non-null current activity.
   */
  private ViewGroup getRootContainer() {
    Activity activity = ActivityProvider.getCurrentActivity();
    View decorView = activity.getWindow().getDecorView();
    View rootView = decorView.getRootView();
    if (rootView instanceof ViewGroup) {
      return (ViewGroup) rootView;
    } else {
      return (ViewGroup) activity.getWindow().getDecorView();
    }
  }

  // Delivers the JSON payload to the Unity side from the shared background thread.
  private static void sendCallback(JSONObject callback) {
    // UnitySendMessage looks up a GameObject named "PrilaRenCallbacks" and calls its "OnOxCallback"
    // method with the JSON text. Renaming either name here, or on the Unity side, silently drops
    // every event. The pool has one thread, so callbacks are delivered in the order they are
    // sent.
    executor.execute(() -> {
      UnityPlayer.UnitySendMessage(
          "PrilaRenCallbacks",
          "OnOxCallback",
          callback.toString()
      );
    });
  }

  /**
   * Sent when initializeSdk, initializeSdkWithPlatform or switchMediationPlatform reports
   * completion. The payload carries only the type: {"type":"OnSdkInitializedCallback"}.
   */
  private void sendSdkInitializedCallback() {
    JSONObject result = new JSONObject();
    JsonHelper.putString(result, "type", "OnSdkInitializedCallback");
    sendCallback(result);
  }

  static {
    // Created once at class load, so every instance and every callback uses this single thread.
    executor = new ScheduledThreadPoolExecutor(1, new SharedThreadFactory());
  }

  /**
   * Makes the executor's thread. Being a daemon, it does not keep the JVM alive, and its handler
   * logs under the tag OxUnityAdManager any exception that escapes the thread.
   */
  private static class SharedThreadFactory implements ThreadFactory {
    private SharedThreadFactory() {
    }

    public Thread newThread(Runnable r) {
      // Every thread made here gets the same name.
      Thread thread = new Thread(r, "Ox-Unity-Plugin:shared-thread");
      thread.setDaemon(true);
      // 10 is Thread.MAX_PRIORITY.
      thread.setPriority(10);
      thread.setUncaughtExceptionHandler((t, e) -> {
        Log.e("OxUnityAdManager", "Caught unhandled exception", e);
      });
      return thread;
    }
  }

  /**
   * Static, so it needs no manager instance; asks the SDK which mediation platform is current for
   * the application context.
   */
  static int currentMediationPlatform() {
    return OxAdSdkManager.getInstance().getMediationPlatform(ActivityProvider.getContext());
  }

  void setUserConsent(boolean hasUserConsent) {
    OxAdSdkManager.getInstance().setHasUserConsent(hasUserConsent, ActivityProvider.getContext());
  }

  /**
   * Reaches the stored banner helper through the IBannerAd interface. An id with no loaded banner
   * is ignored, and no callback tells Unity so.
   */
  void setBannerAutoRefresh(String adId, boolean enabled) {
    UiUtils.runOnUiThread(() -> {
      IBannerAd bannerAd = (IBannerAd) this.bannerAds.get(adId);
      if (null == bannerAd) {
        return;
      }

      if (enabled) {
        bannerAd.startAutoRefresh();
      } else {
        bannerAd.stopAutoRefresh();
      }

    });
  }

  /**
   * These three reload setters run on the caller's thread and rely on the synchronized maps. An id
   * that has not been loaded yet is ignored, so call them after the first load.
   */
  void setInterstitialReloadAfterFailed(String adId, boolean reloadAfterFailed) {
    OxInterstitialAdHelper helper = (OxInterstitialAdHelper) this.interstitialAds.get(adId);
    if (helper != null) {
      helper.setReloadAfterFailed(reloadAfterFailed);
    }
  }

  void setOpenAdsReloadAfterFailed(String adId, boolean reloadAfterFailed) {
    OxOpenAdsHelper helper = (OxOpenAdsHelper) this.openAds.get(adId);
    if (helper != null) {
      helper.setReloadAfterFailed(reloadAfterFailed);
    }
  }

  void setRewardedReloadAfterFailed(String adId, boolean reloadAfterFailed) {
    OxRewardedAdHelper helper = (OxRewardedAdHelper) this.rewardedAds.get(adId);
    if (helper != null) {
      helper.setReloadAfterFailed(reloadAfterFailed);
    }
  }

  /**
   * Same rule as setBannerAutoRefresh: nothing happens until loadMrec has stored a helper for
   * adId.
   */
  void setMrecAutoRefresh(String adId, boolean enabled) {
    UiUtils.runOnUiThread(() -> {
      OxMrecAdHelper adHelper = (OxMrecAdHelper) this.mrecAds.get(adId);
      if (null == adHelper) {
        return;
      }

      if (enabled) {
        adHelper.startAutoRefresh();
      } else {
        adHelper.stopAutoRefresh();
      }
    });

  }

  /**
   * Clears the helper, the gravity and the container for this id, so a later loadBanner builds a
   * new helper and showBanner a new container. The container is detached from whatever parent
   * currently holds it.
   */
  void destroyBanner(String adId) {
    UiUtils.runOnUiThread(() -> {
      OxBannerAdHelper adHelper = (OxBannerAdHelper) this.bannerAds.remove(adId);
      this.adGravities.remove(adId);
      if (adHelper != null) {
        adHelper.destroyAd();
      }
      ViewGroup container = (ViewGroup) this.adContainers.remove(adId);
      if (container != null) {
        ViewParent parent = container.getParent();
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).removeView(container);
        }
      }
    });
  }

  /**
   * Same teardown as destroyBanner. Because adContainers and adGravities are shared, destroying an
   * MREC also drops the container and gravity of a banner with the same id.
   */
  void destroyMrec(String adId) {
    UiUtils.runOnUiThread(() -> {
      OxMrecAdHelper adHelper = (OxMrecAdHelper) this.mrecAds.remove(adId);
      this.adGravities.remove(adId);
      if (adHelper != null) {
        adHelper.destroyAd();
      }
      ViewGroup container = (ViewGroup) this.adContainers.remove(adId);
      if (container != null) {
        ViewParent parent = container.getParent();
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).removeView(container);
        }
      }
    });
  }

  /**
   * The helper is removed from the map before destroyAd, so a later load creates a fresh helper
   * and listener. An unknown id does nothing; the same holds for open and rewarded ads below.
   */
  void destroyInterstitial(String adId) {
    UiUtils.runOnUiThread(() -> {
      OxInterstitialAdHelper adHelper = (OxInterstitialAdHelper) this.interstitialAds.remove(adId);
      if (adHelper != null) {
        adHelper.destroyAd();
      }
    });
  }

  void destroyOpenAd(String adId) {
    UiUtils.runOnUiThread(() -> {
      OxOpenAdsHelper adHelper = (OxOpenAdsHelper) this.openAds.remove(adId);
      if (adHelper != null) {
        adHelper.destroyAd();
      }
    });
  }

  void destroyRewardedAd(String adId) {
    UiUtils.runOnUiThread(() -> {
      OxRewardedAdHelper adHelper = (OxRewardedAdHelper) this.rewardedAds.remove(adId);
      if (adHelper != null) {
        adHelper.destroyAd();
      }
    });
  }

  /**
   * From here the flag setters and getters pass straight to the SDK singleton; this class keeps no
   * copy of them.
   */
  void setTaEventLogging(boolean enabled) {
    OxAdSdkManager.getInstance().setIsLogTaEvent(enabled);
  }

  void setFirebaseAdImpressionLogging(boolean enabled) {
    OxAdSdkManager.getInstance().setIsLogFirebaseAdImpressionEvent(enabled);
  }

  boolean isSdkInitialized() {
    return OxAdSdkManager.getInstance().isSdkInitialed();
  }

  boolean isFirebaseAdImpressionLogged() {
    return OxAdSdkManager.getInstance().isLogFirebaseAdImpressionEvent();
  }

  boolean isTaEventLogged() {
    return OxAdSdkManager.getInstance().isLogTaEvent();
  }

  /**
   * Ready means a helper exists for adId and that helper reports ready. An id never loaded, or
   * already destroyed, gives false.
   */
  boolean isBannerReady(String adId) {
    OxBannerAdHelper adHelper = (OxBannerAdHelper) this.bannerAds.get(adId);
    return adHelper != null && adHelper.isReady();
  }

  boolean isMrecReady(String adId) {
    OxMrecAdHelper adHelper = (OxMrecAdHelper) this.mrecAds.get(adId);
    return adHelper != null && adHelper.isReady();
  }

  boolean isInterstitialReady(String adId) {
    OxInterstitialAdHelper adHelper = (OxInterstitialAdHelper) this.interstitialAds.get(adId);
    return adHelper != null && adHelper.isReady();
  }

  boolean isOpenAdReady(String adId) {
    OxOpenAdsHelper adHelper = (OxOpenAdsHelper) this.openAds.get(adId);
    return adHelper != null && adHelper.isReady();
  }

  boolean isRewardedReady(String adId) {
    OxRewardedAdHelper adHelper = (OxRewardedAdHelper) this.rewardedAds.get(adId);
    return adHelper != null && adHelper.isReady();
  }

  /**
   * Starts the SDK on the given platform and registers the event callback. With no current
   * activity it only logs, and this call sends no OnSdkInitializedCallback.
   */
  void initializeSdkWithPlatform(int platform) {
    Activity activity = ActivityProvider.getCurrentActivity();
    if (activity == null) {
      Log.w("OxUnityAdManager", "initializeSdk, current activity is null");
    } else {
      // The completion lambda forwards to sendSdkInitializedCallback, which passes the message to
      // the shared thread before it reaches Unity.
      OxAdSdkManager.getInstance().initialize(activity, platform, () -> {
        UnityAdManager.this.sendSdkInitializedCallback();
      });
      // The anonymous AdEventCallback reads adjustTokens and dayCountSinceInstall when asked
      // instead of copying them now. So setAdjustTokens and setDayCountSinceInstall work whether
      // they are called before or after initialization.
      OxAdSdkManager.getInstance().setAdEventCallback(new AdEventCallback() {
        public OxAdjustTokens getAdjustTokens() {
          return UnityAdManager.this.adjustTokens;
        }

        public int getDayCountSinceInstall() {
          return UnityAdManager.this.dayCountSinceInstall;
        }

        public void onTrackEvent(String eventName, Bundle eventParams) {
          super.onTrackEvent(eventName, eventParams);
        }
      });
    }
  }

  /**
   * Forwarded unchanged; unlike setUserId and setGameLevel, it needs no current activity.
   */
  public void trackEvent(String event, Bundle bundle) {
    OxAdSdkManager.getInstance().trackEvent(event, bundle);
  }

  /**
   * The SDK call takes the activity, so with none the key and value are dropped without a log.
   */
  public void setExtraParameter(String key, String value) {
    Activity activity = ActivityProvider.getCurrentActivity();
    if (activity == null) {
      return;
    }

    OxAdSdkManager.getInstance().setExtraParameter(activity, key, value);
  }

  public void dismissAd(String adId) {
  }

  /**
   * A plain load is not a load-fail retry; loadRewardedAdWithFlag passes the flag through to the
   * helper.
   */
  void loadRewardedAd(String adId, String placement) {
    loadRewardedAdWithFlag(adId, placement, false);
  }

  void loadRewardedAdWithFlag(String adId, String placement, boolean isLoadFailRetry) {
    // An already loaded rewarded ad reports at once: for adId rv1 Unity gets
    // {"ad_id":"rv1","type":"OnRvLoadedCallback"}. No return follows, so execution still continues
    // to the activity check and loadAd below.
    if (isRewardedReady(adId)) {
      JSONObject result = new JSONObject();
      JsonHelper.putString(result, "ad_id", adId);
      JsonHelper.putString(result, "type", "OnRvLoadedCallback");
      sendCallback(result);
    }
    // Checked after the ready callback, so a missing activity still lets an already ready ad
    // report loaded.
    Activity activity = ActivityProvider.getCurrentActivity();
    if (activity == null) {
      Log.w("OxUnityAdManager", "loadRv, current activity is null");
      return;
    }
    OxRewardedAdHelper rvAdHelper = (OxRewardedAdHelper) this.rewardedAds.get(adId);
    // First load for this id: create the helper from the current activity and attach one listener.
    // Later loads reuse both, so a helper stays bound to the activity it was created with.
    if (null == rvAdHelper) {
      rvAdHelper = OxRewardedAdHelper.createAd(activity, adId);
      // Each listener method calls super first, then sends JSON tagged with the adId captured
      // here. Failure events put the SDK message under error and leave out the code.
      rvAdHelper.setAdListener(new RewardedAdListener() {
        public void onAdDisplayed() {
          super.onAdDisplayed();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnRvDisplayedCallback");
          UnityAdManager.sendCallback(result);
        }

        public void onAdClicked() {
          super.onAdClicked();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnRvClickedCallback");
          UnityAdManager.sendCallback(result);
        }

        public void onAdLoaded() {
          super.onAdLoaded();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnRvLoadedCallback");
          UnityAdManager.sendCallback(result);
        }

        public void onAdDisplayFailed(String code, String message) {
          super.onAdDisplayFailed(code, message);
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "error", message);
          JsonHelper.putString(result, "type", "OnRvDisplayFailedCallback");
          UnityAdManager.sendCallback(result);
        }

        public void onAdOpened() {
          super.onAdOpened();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnRvOpenedCallback");
          UnityAdManager.sendCallback(result);
        }

        public void onAdClosed() {
          super.onAdClosed();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnRvClosedCallback");
          UnityAdManager.sendCallback(result);
        }

        // With label coins and amount 10, the message holds ad_id, reward_label "coins",
        // reward_amount 10 and type OnRvRewardedCallback.
        public void onUserRewarded(AdReward reward) {
          super.onUserRewarded(reward);
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "reward_label", reward.getLabel());
          JsonHelper.putNumber(result, "reward_amount", reward.getAmount());
          JsonHelper.putString(result, "type", "OnRvRewardedCallback");
          UnityAdManager.sendCallback(result);
        }

        public void onAdLoadFailed(String code, String message) {
          super.onAdLoadFailed(code, message);
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "error", message);
          JsonHelper.putString(result, "type", "OnRvLoadFailedCallback");
          UnityAdManager.sendCallback(result);
        }
      });
      // Stored only after the listener is attached, so any helper found in the map already reports
      // its events to Unity.
      this.rewardedAds.put(adId, rvAdHelper);
    }

    // The placement and the load-fail-retry flag apply to this load only. Reusing the helper does not reset them.
    rvAdHelper.loadAd(placement, isLoadFailRetry);
  }

  /**
   * Follows loadRewardedAdWithFlag step by step. An already ready ad sends
   * OnInterstitialLoadedCallback and still goes on to loadAd, and the helper and listener are made
   * once per id.
   */
  void loadInterstitial(String adId, String placement) {
    if (isInterstitialReady(adId)) {
      JSONObject result = new JSONObject();
      JsonHelper.putString(result, "ad_id", adId);
      JsonHelper.putString(result, "type", "OnInterstitialLoadedCallback");
      sendCallback(result);
    }
    Activity activity = ActivityProvider.getCurrentActivity();
    if (activity == null) {
      Log.w("OxUnityAdManager", "loadInterstitial, current activity is null");
      return;
    }
    OxInterstitialAdHelper adHelper = (OxInterstitialAdHelper) this.interstitialAds.get(adId);
    if (adHelper == null) {
      adHelper = OxInterstitialAdHelper.createAd(activity, adId);
      // Same events as the rewarded listener under the Interstitial prefix, without a reward
      // event.
      adHelper.setAdListener(new InterstitialAdListener() {
        public void onAdDisplayed() {
          super.onAdDisplayed();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnInterstitialDisplayedCallback");
          UnityAdManager.sendCallback(result);
        }

        public void onAdClicked() {
          super.onAdClicked();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnInterstitialClickedCallback");
          UnityAdManager.sendCallback(result);
        }

        public void onAdLoaded() {
          super.onAdLoaded();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnInterstitialLoadedCallback");
          UnityAdManager.sendCallback(result);
        }

        public void onAdDisplayFailed(String code, String message) {
          super.onAdDisplayFailed(code, message);
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "error", message);
          JsonHelper.putString(result, "type", "OnInterstitialDisplayFailedCallback");
          UnityAdManager.sendCallback(result);
        }

        public void onAdOpened() {
          super.onAdOpened();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnInterstitialOpenedCallback");
          UnityAdManager.sendCallback(result);
        }

        public void onAdClosed() {
          super.onAdClosed();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnInterstitialClosedCallback");
          UnityAdManager.sendCallback(result);
        }

        public void onAdLoadFailed(String code, String message) {
          super.onAdLoadFailed(code, message);
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "error", message);
          JsonHelper.putString(result, "type", "OnInterstitialLoadFailedCallback");
          UnityAdManager.sendCallback(result);
        }
      });
      this.interstitialAds.put(adId, adHelper);
    }

    adHelper.loadAd(placement);
  }

  /**
   * Unlike the interstitial and rewarded loads, a ready open ad reports OnOpenAdLoadedCallback and
   * returns, so loadAd is not called again for it.
   */
  void loadOpenAd(String adId, String placement) {
    if (isOpenAdReady(adId)) {
      JSONObject result = new JSONObject();
      JsonHelper.putString(result, "ad_id", adId);
      JsonHelper.putString(result, "type", "OnOpenAdLoadedCallback");
      sendCallback(result);
      return;
    }

    Activity activity = ActivityProvider.getCurrentActivity();
    if (activity == null) {
      Log.w("OxUnityAdManager", "loadOpenAd, current activity is null");
      return;
    }
    OxOpenAdsHelper adHelper = (OxOpenAdsHelper) this.openAds.get(adId);
    if (adHelper == null) {
      adHelper = OxOpenAdsHelper.createAd(activity, adId);
      // Same event set as the interstitial listener, prefixed OnOpenAd, each carrying the captured
      // adId.
      adHelper.setAdListener(new OpenAdsListener() {

        @Override
        public void onAdDisplayed() {
          super.onAdDisplayed();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnOpenAdDisplayedCallback");
          UnityAdManager.sendCallback(result);
        }

        @Override
        public void onAdClicked() {
          super.onAdClicked();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnOpenAdClickedCallback");
          UnityAdManager.sendCallback(result);
        }

        @Override
        public void onAdLoaded() {
          super.onAdLoaded();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnOpenAdLoadedCallback");
          UnityAdManager.sendCallback(result);
        }

        @Override
        public void onAdDisplayFailed(String code, String message) {
          super.onAdDisplayFailed(code, message);
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "error", message);
          JsonHelper.putString(result, "type", "OnOpenAdDisplayFailedCallback");
          UnityAdManager.sendCallback(result);
        }

        @Override
        public void onAdOpened() {
          super.onAdOpened();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnOpenAdOpenedCallback");
          UnityAdManager.sendCallback(result);
        }

        @Override
        public void onAdClosed() {
          super.onAdClosed();
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnOpenAdClosedCallback");
          UnityAdManager.sendCallback(result);
        }

        @Override
        public void onAdLoadFailed(String code, String message) {
          super.onAdLoadFailed(code, message);
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "error", message);
          JsonHelper.putString(result, "type", "OnOpenAdLoadFailedCallback");
          UnityAdManager.sendCallback(result);
        }
      });
      this.openAds.put(adId, adHelper);
    }

    adHelper.loadAd(placement);
  }

  /**
   * The whole load, ready check included, runs inside UiUtils.runOnUiThread because it reads and
   * writes the plain bannerAds and adGravities maps.
   */
  void loadBanner(String adId, int gravity, String placement) {
    UiUtils.runOnUiThread(new Runnable() {
      public void run() {
        // Returning here skips the adGravities update below. A gravity passed with a load for a
        // banner that is already ready therefore does not change its position.
        if (UnityAdManager.this.isBannerReady(adId)) {
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnBannerLoadedCallback");
          UnityAdManager.sendCallback(result);
          return;
        }
        Activity activity = ActivityProvider.getCurrentActivity();
        if (activity == null) {
          Log.w("OxUnityAdManager", "loadBanner, current activity is null");
          return;
        }

        OxBannerAdHelper adHelper = (OxBannerAdHelper) UnityAdManager.this.bannerAds.get(adId);
        if (adHelper == null) {
          adHelper = OxBannerAdHelper.createAd(activity, adId);
          // Displayed and display-failed events send nothing to Unity. Each other event sends an
          // OnBanner...Callback message with the captured adId, and a load failure adds the SDK
          // message under error.
          adHelper.setAdListener(new BannerAdListener() {

            public void onAdDisplayed() {

            }

            public void onAdExpanded() {
              super.onAdExpanded();
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "type", "OnBannerExpandedCallback");
              UnityAdManager.sendCallback(result);
            }

            public void onAdClicked() {
              super.onAdClicked();
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "type", "OnBannerClickedCallback");
              UnityAdManager.sendCallback(result);
            }

            public void onAdCollapsed() {
              super.onAdCollapsed();
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "type", "OnBannerCollapsedCallback");
              UnityAdManager.sendCallback(result);
            }

            public void onAdLoaded() {
              super.onAdLoaded();
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "type", "OnBannerLoadedCallback");
              UnityAdManager.sendCallback(result);
            }

            public void onAdDisplayFailed(String code, String message) {
            }

            public void onAdOpened() {
              super.onAdOpened();
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "type", "OnBannerOpenedCallback");
              UnityAdManager.sendCallback(result);
            }

            public void onAdClosed() {
              super.onAdClosed();
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "type", "OnBannerClosedCallback");
              UnityAdManager.sendCallback(result);
            }

            public void onAdLoadFailed(String code, String message) {
              super.onAdLoadFailed(code, message);
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "error", message);
              JsonHelper.putString(result, "type", "OnBannerLoadFailedCallback");
              UnityAdManager.sendCallback(result);
            }
          });
          UnityAdManager.this.bannerAds.put(adId, adHelper);
        }

        // Stored on every load that gets this far, even with a reused helper, and applied by
        // getOrCreateAdContainer at the next showBanner.
        UnityAdManager.this.adGravities.put(adId, gravity);
        adHelper.loadAd(placement);
      }
    });
  }

  /**
   * Same flow as loadBanner, using mrecAds and OnMRec-prefixed messages. The gravity goes into the
   * adGravities map shared with banners, and a ready MREC likewise returns before updating it.
   */
  void loadMrec(String adId, int gravity, String placement) {
    UiUtils.runOnUiThread(new Runnable() {
      public void run() {
        if (UnityAdManager.this.isMrecReady(adId)) {
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "ad_id", adId);
          JsonHelper.putString(result, "type", "OnMRecLoadedCallback");
          UnityAdManager.sendCallback(result);
          return;
        }
        Activity activity = ActivityProvider.getCurrentActivity();
        if (activity == null) {
          Log.w("OxUnityAdManager", "loadMRec, current activity is null");
          return;
        }

        OxMrecAdHelper adHelper = (OxMrecAdHelper) UnityAdManager.this.mrecAds.get(adId);
        if (adHelper == null) {
          adHelper = OxMrecAdHelper.createAd(activity, adId);
          // As with banners, displayed and display-failed events are not forwarded to Unity.
          adHelper.setAdListener(new MrecAdListener() {

            public void onAdExpanded() {
              super.onAdExpanded();
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "type", "OnMRecExpandedCallback");
              UnityAdManager.sendCallback(result);
            }

            public void onAdDisplayed() {
            }

            public void onAdClicked() {
              super.onAdClicked();
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "type", "OnMRecClickedCallback");
              UnityAdManager.sendCallback(result);
            }

            public void onAdCollapsed() {
              super.onAdCollapsed();
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "type", "OnMRecCollapsedCallback");
              UnityAdManager.sendCallback(result);
            }

            public void onAdLoaded() {
              super.onAdLoaded();
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "type", "OnMRecLoadedCallback");
              UnityAdManager.sendCallback(result);
            }

            public void onAdDisplayFailed(String code, String message) {
            }

            public void onAdOpened() {
              super.onAdOpened();
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "type", "OnMRecOpenedCallback");
              UnityAdManager.sendCallback(result);
            }

            public void onAdClosed() {
              super.onAdClosed();
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "type", "OnMRecClosedCallback");
              UnityAdManager.sendCallback(result);
            }

            public void onAdLoadFailed(String code, String message) {
              super.onAdLoadFailed(code, message);
              JSONObject result = new JSONObject();
              JsonHelper.putString(result, "ad_id", adId);
              JsonHelper.putString(result, "error", message);
              JsonHelper.putString(result, "type", "OnMRecLoadFailedCallback");
              UnityAdManager.sendCallback(result);
            }
          });
          UnityAdManager.this.mrecAds.put(adId, adHelper);
        }

        UnityAdManager.this.adGravities.put(adId, gravity);
        adHelper.loadAd(placement);
      }
    });
  }

  /**
   * Does nothing until loadBanner has stored a helper. The container is created or repositioned
   * first, the ad is shown into it, and the container is then set to 0, View.VISIBLE, which undoes
   * an earlier hideBanner.
   */
  void showBanner(String adId, String placement) {
    UiUtils.runOnUiThread(() -> {
      OxBannerAdHelper bannerAdHelper = (OxBannerAdHelper) this.bannerAds.get(adId);
      if (null == bannerAdHelper) {
        return;
      }
      ViewGroup adContainer = this.getOrCreateAdContainer(adId);
      bannerAdHelper.showAd(adContainer, placement);
      adContainer.setVisibility(0);
    });
  }

  /**
   * Hides the ad through the helper and sets the container to 8, View.GONE, so it takes no layout
   * space. The container stays in adContainers for the next showBanner.
   */
  void hideBanner(String adId) {
    UiUtils.runOnUiThread(() -> {
      OxBannerAdHelper bannerAdHelper = (OxBannerAdHelper) this.bannerAds.get(adId);
      if (null == bannerAdHelper) {
        return;
      }

      bannerAdHelper.hidAd();
      ViewGroup container = (ViewGroup) this.adContainers.get(adId);
      if (container != null) {
        container.setVisibility(8);
      }
    });
  }

  /**
   * Mirrors showBanner for MRECs, using the same per-id container lookup and the stored gravity.
   */
  void showMrec(String adId, String placement) {
    UiUtils.runOnUiThread(() -> {
      OxMrecAdHelper adHelper = (OxMrecAdHelper) this.mrecAds.get(adId);
      if (null == adHelper) {
        return;
      }
      ViewGroup adContainer = this.getOrCreateAdContainer(adId);
      adHelper.showAd(adContainer, placement);
      adContainer.setVisibility(0);
    });
  }

  /**
   * Mirrors hideBanner: the container is set to View.GONE but kept for the next showMrec.
   */
  void hideMrec(String adId) {
    UiUtils.runOnUiThread(() -> {
      OxMrecAdHelper adHelper = (OxMrecAdHelper) this.mrecAds.get(adId);
      if (null == adHelper) {
        return;
      }

      adHelper.hidAd();
      ViewGroup container = (ViewGroup) this.adContainers.get(adId);
      if (container != null) {
        container.setVisibility(8);
      }
    });
  }

  /**
   * Full-screen formats are shown on the caller's thread and need no container. An id with no
   * helper is ignored, and no display-failed message is sent for it.
   */
  void showInterstitial(String adId, String placement) {
    OxInterstitialAdHelper interstitialAdHelper =
        (OxInterstitialAdHelper) this.interstitialAds.get(adId);
    if (interstitialAdHelper != null) interstitialAdHelper.showAd(placement);
  }

  void showRewardedAd(String adId, String placement) {
    OxRewardedAdHelper rewardedAdHelper = (OxRewardedAdHelper) this.rewardedAds.get(adId);
    if (rewardedAdHelper != null) {
      rewardedAdHelper.showAd(placement);
    }
  }

  void showOpenAd(String adId, String placement) {
    OxOpenAdsHelper adHelper = (OxOpenAdsHelper) this.openAds.get(adId);
    if (adHelper != null) {
      adHelper.showAd(placement);
    }
  }

  /**
   * The current activity is looked up inside the posted block, so it is the one current when the
   * block runs, not when this method was called.
   */
  public void showMediationDebugger() {
    UiUtils.runOnUiThread(() -> {
      Activity activity = ActivityProvider.getCurrentActivity();
      OxAdSdkManager.getInstance().showMediationDebugger(activity);
    });
  }

  public void setDefaultMediationPlatform(int platform) {
    OxAdSdkManager.getInstance().setDefaultMediationPlatform(platform);
  }

  /**
   * Like setUserId and setExtraParameter, the level is dropped without a log when there is no
   * current activity.
   */
  public void setGameLevel(int level) {
    Activity activity = ActivityProvider.getCurrentActivity();
    if (activity == null) {
      return;
    }

    OxAdSdkManager.getInstance().setGameLevel(activity, level);
  }

  public void enableDebug(boolean enable) {
    OxAdSdkManager.getInstance().enableDebug(enable);
  }

  /**
   * Read through the AdEventCallback each time the SDK asks, so this may be called before or after
   * initialization.
   */
  void setAdjustTokens(OxAdjustTokens tokens) {
    this.adjustTokens = tokens;
  }

  public void setMute(boolean isMute) {
    OxAdSdkManager.getInstance().setMute(ActivityProvider.getContext(), isMute);
  }

  /**
   * The stored helper is cast to its own type and used through BaseAdHelper. A value set before
   * the first load for adId is not kept, because no helper exists yet; the same holds for the four
   * setters below.
   */
  public void setRewardedExtraParams(String adId, String key, String value) {
    UiUtils.runOnUiThread(() -> {
      BaseAdHelper adHelperProxy = (OxRewardedAdHelper) this.rewardedAds.get(adId);
      if (adHelperProxy != null) {
        adHelperProxy.setExtraParametersForMax(key, value);
      }
    });
  }

  public void setInterstitialExtraParams(String adId, String key, String value) {
    UiUtils.runOnUiThread(() -> {
      BaseAdHelper adHelperProxy = (OxInterstitialAdHelper) this.interstitialAds.get(adId);
      if (adHelperProxy != null) {
        adHelperProxy.setExtraParametersForMax(key, value);
      }
    });
  }

  public void setBannerExtraParams(String adId, String key, String value) {
    UiUtils.runOnUiThread(() -> {
      BaseAdHelper adHelperProxy = (OxBannerAdHelper) this.bannerAds.get(adId);
      if (adHelperProxy != null) {
        adHelperProxy.setExtraParametersForMax(key, value);
      }
    });
  }

  public void setMrecExtraParams(String adId, String key, String value) {
    UiUtils.runOnUiThread(() -> {
      BaseAdHelper adHelperProxy = (OxMrecAdHelper) this.mrecAds.get(adId);
      if (adHelperProxy != null) {
        adHelperProxy.setExtraParametersForMax(key, value);
      }
    });
  }

  public void setOpenAdsExtraParams(String adId, String key, String value) {
    UiUtils.runOnUiThread(() -> {
      BaseAdHelper adHelperProxy = (OxOpenAdsHelper) this.openAds.get(adId);
      if (adHelperProxy != null) {
        adHelperProxy.setExtraParametersForMax(key, value);
      }
    });
  }

  public void setUserId(String userId) {
    Activity activity = ActivityProvider.getCurrentActivity();
    if (activity == null) {
      return;
    }
    OxAdSdkManager.getInstance().setUserId(activity, userId);
  }

  double getLtAdValue() {
    return OxAdSdkManager.getInstance().getLtAdValue();
  }

  public boolean isDebugEnabled() {
    return OxAdSdkManager.getInstance().isDebugEnabled();
  }

  /**
   * Seen at the SDK's next getDayCountSinceInstall call; until then the SDK gets -1.
   */
  public void setDayCountSinceInstall(int dayCount) {
    this.dayCountSinceInstall = dayCount;
  }

  /**
   * Calls the SDK's initialize overload that takes no platform and registers an AdEventCallback
   * without the onTrackEvent override. With no current activity it only logs and sends no
   * completion message.
   */
  void initializeSdk() {
    Activity activity = ActivityProvider.getCurrentActivity();
    if (activity == null) {
      Log.w("OxUnityAdManager", "initializeSdk, current activity is null");
    } else {
      OxAdSdkManager.getInstance().initialize(activity, () -> {
        UnityAdManager.this.sendSdkInitializedCallback();
      });
      OxAdSdkManager.getInstance().setAdEventCallback(new AdEventCallback() {
        public OxAdjustTokens getAdjustTokens() {
          return UnityAdManager.this.adjustTokens;
        }

        public int getDayCountSinceInstall() {
          return UnityAdManager.this.dayCountSinceInstall;
        }


      });
    }
  }

  /**
   * Searches the banner, MREC, interstitial and rewarded maps in that order and notifies only the
   * first helper found for adId. An id in none of them, including one used only for open ads, is
   * ignored.
   */
  void notifyShowingLimitation(String adId, String limitType, String limitValue) {
    OxBannerAdHelper adHelper = (OxBannerAdHelper) this.bannerAds.get(adId);
    if (adHelper != null) {
      adHelper.onClientShowingLimitation(limitType, limitValue);
    } else {
      OxMrecAdHelper mRecImpl = (OxMrecAdHelper) this.mrecAds.get(adId);
      if (mRecImpl != null) {
        mRecImpl.onClientShowingLimitation(limitType, limitValue);
      } else {
        OxInterstitialAdHelper interstitialImpl =
            (OxInterstitialAdHelper) this.interstitialAds.get(adId);
        if (interstitialImpl != null) {
          interstitialImpl.onClientShowingLimitation(limitType, limitValue);
        } else {
          OxRewardedAdHelper rewardedImpl = (OxRewardedAdHelper) this.rewardedAds.get(adId);
          if (rewardedImpl != null) {
            rewardedImpl.onClientShowingLimitation(limitType, limitValue);
          }
        }
      }
    }
  }

  public String getSdkVersion() {
    return OxAdSdkManager.getInstance().getSdkVersion();
  }

  /**
   * Returns whatever the consent manager returns. When the dialog is dismissed, Unity receives
   * {"type":"OnConsentDialogDismiss"} through the shared thread.
   */
  boolean showConsentDialog(boolean forceShow) {
    return OxConsentManager.getInstance().showConsentDialog(
        ActivityProvider.getCurrentActivity(),
        forceShow,
        () -> {
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "type", "OnConsentDialogDismiss");
          sendCallback(result);
        });
  }

  /**
   * Starts the consent check. The result reaches Unity as
   * {"type":"OnConsentCheckResult","isSubjectToGDPR":true}, or false, with no ad id.
   */
  void initializeConsent(GDPRTool gdprTool, String googleAppId) {
    OxConsentManager.getInstance().initialize(
        ActivityProvider.getCurrentActivity(),
        gdprTool,
        googleAppId,
        subjectToGDPR -> {
          JSONObject result = new JSONObject();
          JsonHelper.putString(result, "type", "OnConsentCheckResult");
          JsonHelper.putBoolean(result, "isSubjectToGDPR", subjectToGDPR);
          sendCallback(result);
        });
  }

  int getFrequencyOfEvent(int event) {
    return OxAdSdkManager.getInstance().getFrequencyOfEvent(event);
  }

  /**
   * Reinitializes under another platform and on completion sends the same OnSdkInitializedCallback
   * as the first initialization, so Unity cannot tell the two apart from the message.
   */
  public void switchMediationPlatform(final int platform) {
    final Activity activity = ActivityProvider.getCurrentActivity();
    if (activity == null) {
      Log.w("OxUnityAdManager", "switchMediationPlatform, current activity is null");
      return;
    }

    OxAdSdkManager.getInstance().switchMediationPlatform(
        activity,
        platform,
        () -> sendSdkInitializedCallback());
  }
}
