/*
 * Base for ad-format helpers that keep a revenue-ordered cache of loaded ads and decide when to
 * reload. The constructor splits the comma-separated unit IDs, reads remote config, and registers
 * a network listener, a remote-config callback and the lifecycle hook; destroyAd removes the first
 * two. Subclasses supply isReady and loadAdInternal, which the network callback, loadAd and the
 * reload methods call. Cache lists are kept in descending revenue order: addAd2Cache inserts with
 * the binary search in findInsertPosition and trims the tail to mCacheAdSize, while sortCacheAds
 * restores that order.
 */
package com.adsdk.core;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.config.OxRemoteConfigHelper;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.interstitial.OxInterstitialAdHelper;
import com.adsdk.android.ads.nativead.OxNativeAdHelper;
import com.adsdk.android.ads.rewarded.OxRewardedAdHelper;
import com.adsdk.android.ads.util.AppUtils;
import com.adsdk.android.ads.util.KeywordsAndUserPropertiesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseAdHelper {

  private static final String TAG = "OxAdHelper";
  protected static final String separateChart = ",";

  protected Activity mActivity;
  protected long mRequestTimestamp;
  protected long mShowingTimestamp;
  protected String placement;
  public String adUnitId;
  protected long mTag;
  protected volatile String mFloorID;
  protected volatile String mExploredCacheModel;
  protected String mShowPlacement;
  protected String mLoadPlacement;
  protected final Map<String, AdTask> mAdMap = new LinkedHashMap<>();
  protected int mRetryAttempt;
  protected String mAdUnitName;
  // Ad Unit Ids
  protected List<String> mAdUnitIds = new ArrayList<>();
  /**
   * -1 until set; passed to the adapter request event.
   */
  protected int layers = -1;
  protected String mNetworkName;
  protected String mCreativeId;
  protected boolean mDisplayCalled;
  protected boolean isAllFailed = false;

  protected String mAdStatus = "Ad is idle";
  protected long mLastShowFailedTimestamp = 0;
  // extra parameter
  protected final HashMap<String, String> mMaxExtraParameterMap = new HashMap<>(2);
  // retry
  protected int mMaxRetryAttempt = 6;
  // error code
  protected String mErrorCode = "";
  // ad cache size
  protected int mCacheAdSize = 0;

  /**
   * Read together with mFloorID by isOpenExplored, which in turn switches off cache trimming.
   */
  protected volatile List<String> mExploredIDs = new ArrayList<>();

  // Registered on the SDK manager at construction and removed by destroyAd.
  private final SimpleCallback mFirebaseCallback = this::trackFirebaseConfigChange;

  public BaseAdHelper(Activity activity, String adUnitIds) {
    this.mActivity = activity;
    this.adUnitId = adUnitIds;
    if (!TextUtils.isEmpty(adUnitIds)) {
      // Split the comma-separated ad-unit IDs, ignoring spaces
      String[] adIdsArray = adUnitIds.replaceAll(" ", "").split(",");
      mAdUnitIds.addAll(Arrays.asList(adIdsArray));
      mAdUnitName = AppUtils.getFirstFiveElements(mAdUnitIds).toString();
    }
    // Remote config is read before any listener is registered, so the retry limit and cache size
    // are set before a callback can trigger a load.
    loadRemoteConfig();
    registerNetworkListener();
    registerFirebaseCallbacks();
    registerLifecycleCallbacks();
  }

  /**
   * Held in a field so destroyAd can unregister the same instance.
   */
  private final NetworkChangeListener callback =
      networkIsAvailable -> {
        // Bit 1 is readiness and bit 0 is connectivity: not ready with network up gives 1, not
        // ready and offline gives 0, and states 2 and 3 (ready) match no case, so nothing is done.
        int state = ((isReady() ? 1 : 0) << 1) | (networkIsAvailable ? 1 : 0);
        Logger2.logDebugWithTag(TAG, "ConnectivityEngine Network Change ，connectivity : " + networkIsAvailable + ",state : " + state);
        Logger2.logDebugWithTag(TAG, "isNetworkAvailable : " + AppUtils.isNetworkAvailable(mActivity));
        switch (state) {
          case 0:
            // network is not available, and not ready
            HandlerThreads.shared().getMainHandler().removeCallbacksAndMessages(null);
            break;
          case 1:
            // network is connected, and not ready: reload if allowed
            HandlerThreads.shared().getMainHandler().removeCallbacksAndMessages(null);
            if (isReload()) {
              // The retry counter starts over because a reconnect begins a fresh load sequence.
              mRetryAttempt = 0;
              loadAdInternal(mLoadPlacement, true);
            }
            break;
        }
      };

  public abstract boolean isReady();

  private void loadAdOnInit(String placement) {
    loadAdInternal(placement, false);
  }

  public abstract void loadAdInternal(String placement, boolean isAutoLoad);

  /**
   * Logs the explored config and the add, native-to-interstitial and disable ID lists; helpers
   * other than OxInterstitialAdHelper report the rewarded lists. On any error the event is sent
   * with null values and the message instead.
   */
  private void trackFirebaseConfigChange() {
    try {
      String explored = OxRemoteConfigHelper.getExploredConfig(getPlacementName());
      String addIds =
              this instanceof OxInterstitialAdHelper
                      ? OxRemoteConfigHelper.getAddInterIds()
                      : OxRemoteConfigHelper.getAddRVIds();
      String turn2Ids = OxRemoteConfigHelper.getNative2InterIds();
      String disableIds =
              this instanceof OxInterstitialAdHelper
                      ? OxRemoteConfigHelper.getDisableInterIds()
                      : OxRemoteConfigHelper.getDisableRVIds();
      AdEventUtil.trackFirebaseConfigChangeLog(explored, addIds, turn2Ids, disableIds, null);
    } catch (Throwable e) {
      Logger2.logDebug("onFirebaseConfigChange error : " + e.getMessage());
      AdEventUtil.trackFirebaseConfigChangeLog(null, null, null, null, e.getMessage());
    }
  }

  /**
   * Binary search on a list sorted by descending revenue, returning the index after every ad with
   * greater or equal revenue. Revenues [5,3,3,1] with a new 3: mid 2 is not lower so left becomes
   * 3, mid 3 is lower so right becomes 3, giving 3, after both 3s. On an exception the current
   * left bound is returned.
   */
  public final int findInsertPosition(
      AdTask newAd, CopyOnWriteArrayList<? extends AdTask> rewardedAds) {
    int left = 0;
    try {
      int right = rewardedAds.size();
      while (left < right) {
        int mid = (left + right) / 2;
        if (newAd.getRevenue() > rewardedAds.get(mid).getRevenue()) {
          right = mid;
        } else {
          left = mid + 1;
        }
      }
    } catch (Throwable throwable) {
      Logger2.logDebugWithTag(TAG, throwable.getMessage());
    }
    return left;
  }

  public final void loadRemoteConfig() {
    // retry
    int reloadTime = OxRemoteConfigHelper.getReloadTime();
    Logger2.logDebugWithTag(TAG, "OxRemoteConfigHelper ReloadTime : " + reloadTime);
    if (reloadTime > 0) {
      mMaxRetryAttempt = reloadTime;
    }

    int cacheSize = OxRemoteConfigHelper.getCacheAdSize();
    Logger2.logDebugWithTag(TAG, "OxRemoteConfigHelper cacheSize : " + cacheSize);
    // cacheSize
    mCacheAdSize = Math.max(cacheSize, 0);
  }

  /**
   * Keeps at most one ad per ad-unit ID: an existing entry is replaced only when the new revenue
   * is greater or equal, otherwise the new ad is dropped. The list must already be in descending
   * revenue order for the insert and the tail removal to be correct.
   */
  public <T extends AdTask> void addAd2Cache(
      T adTask, CopyOnWriteArrayList<T> rewardedAds) {
    String adUnitId = adTask.getAdUnitId();
    Logger2.logDebugWithTag(TAG,"addAd2Cache " + adUnitId +" Layers "+ adTask.getName()+", Revenue == "+ adTask.getRevenue());
    // Check if the ad already exists in the list
    boolean containsAdReplaced = false;
    T replaceAd = null;
    int indexToRemove = -1;
    for (int i = 0; i < rewardedAds.size(); i++) {
      T ad = rewardedAds.get(i);
      if (adUnitId.equals(ad.getAdUnitId())) {
        replaceAd = ad;
        indexToRemove = i;
        containsAdReplaced = true;
        break;
      }
    }
    if (containsAdReplaced) {
      // Compare revenue - only replace if the new ad has higher or equal revenue
      if (adTask.getRevenue() >= replaceAd.getRevenue()) {
        // Remove the existing ad with lower revenue
        rewardedAds.remove(indexToRemove);
        AdEventUtil.trackReplaceAdEvent(adTask.getAdType(), replaceAd.getAdUnitId(),
                adTask.getAdUnitId(), replaceAd.getRevenue(),
                adTask.getRevenue(), mTag, mExploredCacheModel, mCacheAdSize);
        Logger2.logDebugWithTag(TAG,"Replaced higher revenue ad: " + adUnitId +
                ", New Revenue: " + adTask.getRevenue());
      } else {
        // New ad has lower revenue, skip caching
        Logger2.logDebugWithTag(TAG,"Skip caching due to lower or equal revenue: " + adUnitId);
        return;
      }
    }
    // Insert the ad at the appropriate position
    int insertPosition = findInsertPosition(adTask, rewardedAds);
    rewardedAds.add(insertPosition, adTask);
    Logger2.logDebugWithTag(TAG,"addAd2Cache " + adUnitId + " insertPosition == " + insertPosition);
    // If cache is full, remove the lowest revenue ad
    if (!isOpenExplored()) {
      if (mCacheAdSize > 0 && rewardedAds.size() > mCacheAdSize) {
        // The list is sorted in descending order by revenue,
        // so the last element has the lowest revenue
        int lastIndex = rewardedAds.size() - 1;
        T removedAd = rewardedAds.remove(lastIndex);
        AdEventUtil.trackDeleteExpireAdEvent(adTask.getAdType(), removedAd.toString(),
                placement, mTag, rewardedAds.size(), 1);
        Logger2.logDebugWithTag(TAG,"Removed lowest revenue ad: " + removedAd.getAdUnitId() +", Revenue: " + removedAd.getRevenue());
      }
    }
  }

  /**
   * A null error returns null and leaves the failure timestamp unchanged; otherwise the current ad
   * status is appended and the time of the failure is recorded.
   */
  public String appendLimitation(String error) {
    if (error == null) {
      return null;
    }
    String finalError = error + ", Reason: " + mAdStatus;
    mLastShowFailedTimestamp = System.currentTimeMillis();
    return finalError;
  }

  /**
   * No-op without an activity; otherwise starts the ad-close flow on the application.
   */
  public final void registerLifecycleCallbacks() {
    if (mActivity == null) {
      return;
    }
    ReliableAdCloser reliableAdCloser = ReliableAdCloser.getInstance();
    reliableAdCloser.beginAdFlow(mActivity.getApplication());
  }

  public void clientInvokingShowAd(String className, String options) {
    // Only a call with null options clears the last show-failure time.
    if (options == null) {
      mLastShowFailedTimestamp = 0;
    }
  }

  public <T extends AdTask> boolean containsAd(String adUnitId, CopyOnWriteArrayList<T> ads) {
    // Iterate through the ads list to check for existing adUnitId
    for (T ad : ads) {
      // Entries with a null ad-unit ID never match.
      if (ad.getAdUnitId() != null && ad.getAdUnitId().equals(adUnitId)) {
        return true;
      }
    }
    return false;
  }

  public final void registerFirebaseCallbacks() {
    OxAdSdkManager.getInstance().addFirebaseCallbacks(mFirebaseCallback);
  }

  public void destroyAd() {
    ConnectivityEngine.getInstance().unregisterListener(callback);
    OxAdSdkManager.getInstance().removeFirebaseCallbacks(mFirebaseCallback);
  }

  public final void registerNetworkListener() {
    // Only interstitial, rewarded and native helpers receive connectivity changes.
    if (this instanceof OxInterstitialAdHelper || this instanceof OxRewardedAdHelper || this instanceof OxNativeAdHelper) {
      Logger2.logDebugWithTag(TAG,"ConnectivityEngine registerNetworkChangeListener");
      ConnectivityEngine.getInstance().registerListener(callback);
    }
  }

  public long getDuration(long startTimestamp) {
    return System.currentTimeMillis() - startTimestamp;
  }

  /**
   * Config is "rewarded,interstitial"; a value of -1 disables reloading on close. "-1,0" gives
   * false for rewarded and true for interstitial. An empty config, a count other than two, or
   * another ad type yields "0" and so true, and a non-numeric value also returns true.
   */
  public boolean getIsCloseReload(String adType) {
    String disableInterReload = OxRemoteConfigHelper.getDisableCloseReload();
    Logger2.logDebugWithTag(TAG, "OxRemoteConfigHelper disableIsCloseReload : " + disableInterReload);

    if (!TextUtils.isEmpty(disableInterReload)) {
      String[] ids = disableInterReload.split(",");
      String value = "0";

      if (ids.length == 2) {
        switch (adType) {
          case "rewarded":
            value = ids[0];
            break;

          case "interstitial":
            value = ids[1];
            break;
        }
      }

      int i;
      try {
        i = Integer.parseInt(value);
      } catch (Throwable throwable) {
        Logger2.logDebugWithTag(TAG, throwable.getMessage());
        return true;
      }
      // -1 disables close reload
      return i != -1;
    }
    return true;
  }

  /**
   * Same rule with four values in the order rewarded, interstitial, "opneAds", native; any other
   * count or type falls back to "0" and returns true.
   */
  public boolean getIsReload(String adType) {
    String disableInterReload = OxRemoteConfigHelper.getDisableReload();
    Logger2.logDebugWithTag(TAG, "OxRemoteConfigHelper disableReload : " + disableInterReload);
    if (!TextUtils.isEmpty(disableInterReload)) {
      String[] ids = disableInterReload.split(",");
      String value = "0";
      if (ids.length == 4) {
        switch (adType) {
          case "rewarded":
            value = ids[0];
            break;
          case "interstitial":
            value = ids[1];
            break;
          case "opneAds":
            value = ids[2];
            break;
          case "native":
            value = ids[3];
            break;
        }
      }

      int i;
      try {
        i = Integer.parseInt(value);
      } catch (Throwable throwable) {
        Logger2.logDebugWithTag(TAG, throwable.getMessage());
        return true;
      }
      // -1 disables reload
      return i != -1;
    }
    return true;
  }

  public String getPlacementName() {
    return mAdUnitName;
  }

  /**
   * Subclasses override to allow reloadOnAdClose; the base never reloads on close.
   */
  public boolean isCloseReload() {
    return false;
  }

  /**
   * True only when explored IDs exist, a floor ID is set, and that floor ID is not among the
   * explored IDs.
   */
  public boolean isOpenExplored() {
    return !mExploredIDs.isEmpty()
        && !TextUtils.isEmpty(mFloorID)
        && !mExploredIDs.contains(mFloorID);
  }

  /**
   * The network callback reloads only when a subclass overrides this to return true.
   */
  public boolean isReload() {
    return false;
  }

  /**
   * If the SDK is not yet initialized, initialization runs first and the load follows in its
   * completion callback, still as a non-automatic load.
   */
  public void loadAd(String placement) {
    KeywordsAndUserPropertiesManager.getInstance().configApplovinKeywords();
    if (OxAdSdkManager.getInstance().isSdkInitialed()) {
      loadAdInternal(placement, false);
    } else {
      OxAdSdkManager.getInstance().initialize(mActivity, () -> loadAdOnInit(placement));
    }
  }

  public void reloadOnAdClose(String placement) {
    Logger2.logDebug("reloadOnAdClose isNetworkAvailable : " + AppUtils.isNetworkAvailable(mActivity));
    // Reloads for the stored placement field, as an automatic load, and only when a subclass
    // allows it and the network is up.
    if (isCloseReload() && AppUtils.isNetworkAvailable(mActivity)) {
      loadAdInternal(this.placement, true);
    }
  }

  public void reloadOnAdShowFail() {
    Logger2.logDebug("reloadOnAdShowFail isNetworkAvailable : " + AppUtils.isNetworkAvailable(mActivity));
    if (!AppUtils.isNetworkAvailable(mActivity)) {
      return;
    }
    loadAdInternal(this.placement, true);
  }

  public void setExtraParametersForMax(@NonNull String key, @Nullable String value) {}

  public void setSegment() {}
  /**
   * Sorts a copy by descending revenue and then replaces the contents, restoring the order that
   * findInsertPosition and the tail trim in addAd2Cache rely on.
   */
  public <T extends AdTask> void sortCacheAds(CopyOnWriteArrayList<T> rewardedInterstitialAds) {
    CopyOnWriteArrayList<T> tempList = new CopyOnWriteArrayList<>(rewardedInterstitialAds);
    // Sort by revenue in descending order
    Collections.sort(
        tempList,
        (ad1, ad2) -> {
          double revenue1 = ad1.getRevenue();
          double revenue2 = ad2.getRevenue();
          return Double.compare(revenue2, revenue1);
        });
    // Clear original list and add sorted data
    rewardedInterstitialAds.clear();
    rewardedInterstitialAds.addAll(tempList);
  }

  public  void trackAdAdapterRequest(String reason){
    AdEventUtil.trackAdAdapterRequestEvent(reason, adUnitId, placement, layers, mTag);
  }

  /**
   * Re-reads the retry limit and cache size, for example after remote config changes.
   */
  public void updateRemoteConfig() {
    loadRemoteConfig();
  }
}
