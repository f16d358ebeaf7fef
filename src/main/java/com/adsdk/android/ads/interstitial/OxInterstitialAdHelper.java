/*
 * Manages one interstitial ad unit; subclasses do the actual loading and showing. An internal
 * BaseAdListener turns SDK callbacks into tracked analytics events and into calls on the app's
 * InterstitialAdListener. createAd picks the subclass from the mediation platform and caches
 * platform-0 helpers per ad unit in a static map. loadAd cancels pending retries and checks load
 * restrictions before handing off to the base class, while loadAdInternal records each request;
 * failures schedule exponential-backoff retries as preloads on a Handler. Showing starts a helper
 * activity and arms a 10-second watchdog that forces the screen closed if no display callback
 * arrives, and the shared isReturn and reload flags limit the listener to one load result per
 * request.
 */
package com.adsdk.android.ads.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.core.BaseAdListener;
import com.adsdk.core.AdRestrictManager;
import com.adsdk.core.MaxSdkProvider;
import com.adsdk.core.Logger2;
import com.adsdk.core.BaseAdHelper;
import com.adsdk.core.DefaultInterstitialAdHelper;
import com.adsdk.core.MaxInterstitialAdManager;
import com.adsdk.core.HelperActivityLauncher;
import com.adsdk.android.ads.FullScreenAdHelperActivity;
import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.util.AppUtils;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class OxInterstitialAdHelper extends BaseAdHelper implements HelperActivityLauncher {

    private static final String TAG = "OxInterstitialAdHelper";

    private InterstitialAdListener mAdListener;
    /**
     * Per-ad-unit cache, filled only by createAd when the mediation platform is 0 and emptied per
     * unit by destroyAd; because it is static, a cached helper stays reachable after the caller
     * that created it is gone.
     */
    private static final HashMap<String, OxInterstitialAdHelper> mAdHelpers =  new HashMap<>(1);
    /**
     * Runs the delayed retries posted by reloadOnLoadFailed; loadAd and destroyAd clear it, so a
     * stale retry never fires after a new request or after teardown.
     */
    private final Handler mReloadHandler = new Handler();

    /**
     * True once a retry has been scheduled after a failure; while it is set, onAdLoadFailed tracks
     * an interrupt instead of calling the listener, so retries stay silent until the next loadAd
     * resets it.
     */
    protected boolean mIsReloadingInLoadFailed = false;
    /**
     * While true, onAdDisplayFailed skips the listener and only tracks an interrupt; loadAd clears
     * it.
     */
    protected boolean mIsReloadingInDisplayFailed = false;
    /**
     * Both flags start from remote config for the interstitial format and are read again in
     * updateRemoteConfig, which overwrites any value set through setReloadAfterFailed.
     */
    protected boolean mReload = getIsReload("interstitial");
    protected boolean mCloseReload = getIsCloseReload("interstitial");
    /**
     * Guards that the listener hears at most one load outcome per request: the first onAdLoaded or
     * reported onAdLoadFailed sets it, and only a non-preload loadAdInternal clears it, so results
     * of background retries are tracked as idle interrupts instead.
     */
    protected boolean isReturn = false;
    protected BaseAdListener mInternalAdListener;

    protected Handler mAdDisplayCallbackCheckHandler = new Handler();

    public OxInterstitialAdHelper(Activity activity, String adUnitId) {
        super(activity, adUnitId);
        Logger2.logDebugWithTag(TAG, "mReload : " + mReload);
        // Bridges SDK callbacks to mAdListener: each callback tracks an analytics event tagged
        // with mTag, and when mAdListener is null it tracks a listener interrupt instead of
        // calling it.
        mInternalAdListener = new BaseAdListener() {

            /**
             * Called when ad is loaded.
             *
             * @param adUnitId         The adUnitId identifying which the ad is loaded for.
             */
            @Override
            public void onAdLoaded(@NonNull String adUnitId, @NonNull String placement, long loadTimestamp, @NonNull String networkName,
                                   @NonNull String creativeId, @NonNull String adFormat, int layer, long duration, @NonNull String revenueCurrency,
                                   double priceAccuracy) {
                Logger2.logDebugWithTag(TAG, "Ad loaded for " + adUnitId);
                // A successful load restarts the backoff, so the first retry after the next
                // failure waits 2^1 = 2 s again unless mMaxRetryAttempt caps it lower.
                mRetryAttempt = 0;

                // Only the first result of a request reaches the listener, and isReturn is set
                // even when the listener is null.
                if (!isReturn) {
                    mAdStatus = "Ad load success";
                    isReturn = true;
                    mErrorCode = "";
                    if (mAdListener != null) {
                        AdEventUtil.trackAdLoadedEvent("interstitial", getPlacementName(), placement, loadTimestamp, networkName, creativeId,
                                adFormat, layer, duration, revenueCurrency, priceAccuracy, mTag);
                        mAdListener.onAdLoaded();
                    } else {
                        AdEventUtil.trackListenerInterruptEvent("interstitial", getPlacementName(),
                                placement, "Ad_Loaded", "listener is null", mTag);
                    }
                } else {
                    AdEventUtil.trackListenerInterruptEvent("interstitial", getPlacementName(),
                            placement, "Ad_Loaded", "load status idle", mTag);
                }
            }

            /**
             * Called when ad load failed.
             *
             * @param adUnitId         The adUnitId identifying which the ad failed to load for.
             * @param errorMessage     The error message describing what happened.
             */
            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull String errorCode,
                                       @NonNull String errorMessage, @NonNull String placement, long loadDuration) {
                Logger2.logDebugWithTag(TAG, "Ad failed to load for " + adUnitId + ", error info: " + errorMessage);
                String message = errorMessage;
                Logger2.logDebug("onAdLoadFailed mAdStatus = " + mAdStatus + ", isAllFailed : " + isAllFailed + ",isReturn : " + isReturn);

                // The listener hears a failure only when isAllFailed is true, no retry is in
                // progress and nothing has been reported yet; any other case with a listener
                // present is tracked as "load status idle".
                if (mAdListener != null && !mIsReloadingInLoadFailed && isAllFailed && !isReturn) {
                    isReturn = true;
                    mAdStatus = "Ad load failed";
                    mErrorCode = errorCode;
                    AdEventUtil.trackAdLoadFailedEvent("interstitial", getPlacementName(), placement, message, loadDuration, mTag);
                    // The error is reported against the whole unit list, not just the single
                    // adUnitId that failed.
                    mAdListener.onAdLoadFailed(mAdUnitIds.toString(), message);
                } else {
                    if (mAdListener == null) {
                        AdEventUtil.trackListenerInterruptEvent("interstitial", getPlacementName(),
                                placement, "Ad_Failed", "listener is null", mTag);
                    } else {
                        AdEventUtil.trackListenerInterruptEvent("interstitial", getPlacementName(),
                                placement, "Ad_Failed", "load status idle", mTag);
                    }
                }

                // Retries are scheduled only once everything has failed; when isOpenExplored is
                // true, only the callback whose adUnitId equals mFloorID schedules one.
                if (isAllFailed && (!isOpenExplored() || mFloorID.equals(adUnitId))) {
                    Logger2.logDebugWithTag(TAG, "reloadOnLoadFailed");
                    reloadOnLoadFailed();
                }
            }

            /**
             * Called when ad is displayed on the screen.
             *
             * @param adUnitId         The adUnitId identifying which the ad is displayed for.
             */
            @Override
            public void onAdDisplayed(@NonNull String adUnitId, @NonNull String placement,
                                      @NonNull String networkName, @NonNull String creativeId, @NonNull String adFormat, int layer,
                                      long duration, @NonNull String revenueCurrency, double priceAccuracy) {
                Logger2.logDebugWithTag(TAG, "Ad displayed for " + adUnitId);
                // Setting mDisplayCalled makes a pending watchdog from checkAdDisplayCallback
                // return without forcing the ad closed, and the next line cancels the timer as
                // well.
                mDisplayCalled = true;
                finishHelperActivityAndCancelTimer();
                mAdStatus = "Ad has already shown";
                mShowingTimestamp = System.currentTimeMillis();

                if (mAdListener != null) {
                    AdEventUtil.trackAdImpressionEvent("interstitial", getPlacementName(), placement, networkName,
                            creativeId, adFormat, layer, duration, revenueCurrency, priceAccuracy, mTag);
                    mAdListener.onAdDisplayed();
                } else {
                    AdEventUtil.trackListenerInterruptEvent("interstitial", getPlacementName(),
                            placement, "Ad_Show", "listener is null", mTag);
                }
            }

            @Override
            public void onAdClosed(@NonNull String adUnitId, @NonNull String placement,
                                   @NonNull String networkName, @NonNull String creativeId, @NonNull String adFormat, int layer,
                                   long impressionDuration, @NonNull String revenueCurrency, double revenue, long closeDuration) {
                Logger2.logDebugWithTag(TAG, "Ad closed for " + adUnitId);
                // Clearing the helper activity and the watchdog here too means a close without a
                // prior display callback still tidies both up.
                finishHelperActivityAndCancelTimer();
                mAdStatus = "Ad is close";

                if (mAdListener != null) {
                    AdEventUtil.trackAdCloseEvent("interstitial", getPlacementName(), placement, networkName,
                            creativeId, adFormat, layer, impressionDuration, revenueCurrency, revenue, closeDuration, mTag);
                    mAdListener.onAdClosed();
                } else {
                    AdEventUtil.trackListenerInterruptEvent("interstitial", getPlacementName(),
                            placement, "Ad_Close", "listener is null", mTag);
                }

                // Runs whether or not a listener is set.
                reloadOnAdClose("interstitial");
            }

            /**
             * Called when ad is clicked.
             *
             * @param adUnitId         The adUnitId identifying which the ad is clicked for.
             */
            @Override
            public void onAdClicked(@NonNull String adUnitId, @NonNull String placement,
                                    @NonNull String networkName, @NonNull String creativeId, @NonNull String adFormat, int layer,
                                    @NonNull String revenueCurrency, double priceAccuracy) {
                Logger2.logDebugWithTag(TAG, "Ad clicked for " + adUnitId);

                if (mAdListener != null) {
                    AdEventUtil.trackAdClickEvent("interstitial", getPlacementName(), placement, networkName,
                            creativeId, adFormat, layer, revenueCurrency, priceAccuracy, mTag);
                    mAdListener.onAdClicked();
                } else {
                    AdEventUtil.trackListenerInterruptEvent("interstitial", getPlacementName(),
                            placement, "Ad_Click", "listener is null", mTag);
                }
            }

            /**
             * Called when ad cannot be display on the screen.
             *
             * @param adUnitId         The adUnitId identifying which the ad failed to display for.
             * @param errorMessage     The error message describing what happened.
             */
            @Override
            public void onAdDisplayFailed(@NonNull String adUnitId, @NonNull String errorMessage,
                                          @NonNull String placement, @NonNull String networkName, @NonNull String networkCodeId,
                                          @NonNull String adFormat, int layer, @NonNull String bid, long duration) {
                Logger2.logDebugWithTag(TAG, "Ad display failed for " + adUnitId + ", error info: " + errorMessage);
                // The watchdog is cancelled before anything else, so it cannot report a second
                // display failure for the same show.
                finishHelperActivityAndCancelTimer();

                if (mAdListener != null && !mIsReloadingInDisplayFailed) {
                    AdEventUtil.trackAdShowFailedEvent("interstitial", getPlacementName(), placement,
                            networkName, networkCodeId, adFormat, layer, bid, errorMessage, duration, mTag);
                    mAdListener.onAdDisplayFailed(mAdUnitIds.toString(), errorMessage);
                } else {
                    AdEventUtil.trackListenerInterruptEvent("interstitial", getPlacementName(),
                            placement, "Ad_Show_Failed", "listener is null", mTag);
                }
                // The show-failure reload runs regardless of the listener or the reloading flag.
                reloadOnAdShowFail();
            }
        };
    }

    /**
     * Gets an {@link OxInterstitialAdHelper} with the given ad unit ID.
     * <p>
     * With mediation platform 0 the helper is cached per ad unit ID and returned again on later calls.
     *
     * @param adUnitId ad unit ID of the wanted ad.
     * @param activity the Activity context.
     */
    @SuppressWarnings("WeakerAccess")
    public static OxInterstitialAdHelper createAd(@NonNull final Activity activity, @NonNull final String adUnitId) {
        // Platform 0 reuses one MaxInterstitialAdManager per ad unit, so two calls with the same
        // ID share listener and state; any other platform builds a new DefaultInterstitialAdHelper
        // on each call, and it is never cached.
        if (OxAdSdkManager.getInstance().getMediationPlatform(activity) == 0) {
            OxInterstitialAdHelper ad = mAdHelpers.get(adUnitId);
            if (ad != null) return ad;

            // The Activity from the first call is kept for every later caller until destroyAd
            // removes the entry; later calls' Activity arguments are ignored.
            ad = new MaxInterstitialAdManager(activity, adUnitId);
            mAdHelpers.put(adUnitId, ad);
            return ad;
        } else {
            return new DefaultInterstitialAdHelper(activity, adUnitId);
        }
    }

    /**
     * Sets a listener to be notified of ad events.
     *
     * @param listener listener to be notified.
     */
    @SuppressWarnings("WeakerAccess")
    public void setAdListener(@Nullable final InterstitialAdListener listener) {
        // A null listener is allowed; events are then tracked as listener interrupts, and
        // restricted loads are not reported at all.
        this.mAdListener = listener;
    }

    public void finishHelperActivity() {
        finishHelperActivity(mActivity, TAG);
    }

    public void startHelperActivity() {
        startHelperActivity(mActivity, TAG);
    }
    /**
     * Sets whether to automatically reload ad after it failed to load.
     *
     * @param reload whether to reload or not.
     */
    public void setReloadAfterFailed(boolean reload) {
        this.mReload = reload;
    }

    @Override
    public boolean isReload() {
        return mReload;
    }

    @Override
    public boolean isCloseReload() {
        return mCloseReload;
    }

    public void loadAd() {
        // Loads with no placement.
        loadAd(null);
    }

    /**
     * Starts loading ad.
     * <p>
     * If ad fails to load, an {@link InterstitialAdListener#onAdLoadFailed} event is raised
     * with an error message that describes the reason for failure.
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public void loadAd(String placement) {
        Logger2.logDebugWithTag(TAG, "Loading ad for " + adUnitId);
        // Drops any pending backoff retry, so a scheduled retry does not also run after this
        // request.
        mReloadHandler.removeCallbacksAndMessages(null);

        AdRestrictManager adRestrictManager = AdRestrictManager.getInstance();
        // A restricted load reports failure through callLoadRestrict and returns before the flags
        // below are reset, so retry state from earlier requests is kept.
        if (adRestrictManager.isRestrictedForLoad("interstitial")) {
            Logger2.logDebugWithTag(TAG, "Load ad Restrict " + adUnitId);
            callLoadRestrict();
            return;
        }

        // begin loading
        mIsReloadingInLoadFailed = false;
        // Clearing both reload flags lets this request's outcome reach the listener;
        // mDisplayCalled is cleared for the next show's watchdog.
        this.mIsReloadingInDisplayFailed = false;
        this.mDisplayCalled = false;

        super.loadAd(placement);
    }

    @Override
    @CallSuper
    public void loadAdInternal(final String mLoadPlacement, final boolean isPreload) {
        Logger2.logDebugWithTag(TAG, "Loading ad for " + adUnitId);
        this.mLoadPlacement = mLoadPlacement;
        mRequestTimestamp = System.currentTimeMillis();
        // Every call, retries included, takes a new millisecond tag that correlates the events
        // tracked until the next call.
        mTag = System.currentTimeMillis();
        // The request event carries the status left by the previous request, before it is
        // overwritten below.
        AdEventUtil.trackAdRequestEvent("interstitial", getPlacementName(), mLoadPlacement, layers, mTag, mAdStatus, isPreload);
        mAdStatus = "Ad is loading";

        // Only a caller-initiated load reopens isReturn, and a preload retry leaves it as it is;
        // if an ad is already ready, success is reported at once through the subclass instead of
        // waiting for a callback.
        if (!isPreload) {
            isReturn = false;
            if (isReady()) {
                callAdLoadSuccess();
            }
        }
    }

    /**
     * Subclasses report a load that is already satisfied; loadAdInternal calls this when isReady
     * is true.
     */
    public abstract void callAdLoadSuccess();

    public void callLoadRestrict() {
        // With no listener, a restricted load is neither tracked nor reported.
        if (mAdListener != null) {
            AdEventUtil.trackAdLoadFailedEvent("interstitial", getPlacementName(), placement, "Ad Load Restrict", getDuration(mRequestTimestamp), mTag);
            mAdListener.onAdLoadFailed(adUnitId, "Ad Load Restrict");
        }
    }

    public void callShowRestrict() {
        // Tracks the blocked show even without a listener, timed from the last show failure.
        AdEventUtil.trackAdShowEvent("interstitial", getPlacementName(), placement,
                "Ad Show Restrict", getDuration(mLastShowFailedTimestamp), isReady(), mTag, mErrorCode);

        if (mAdListener != null) {
            AdEventUtil.trackAdLoadFailedEvent("interstitial", getPlacementName(), placement, "Ad Show Restrict", getDuration(mRequestTimestamp), mTag);
            mAdListener.onAdDisplayFailed(adUnitId, "Ad Show Restrict");
        }
    }

    /**
     * Starts showing ad.
     */
    @SuppressWarnings("WeakerAccess")
    public abstract void showAd();

    public void onClientShowingLimitation(@NonNull String reason) {
        onClientShowingLimitation(null, reason);
    }

    /**
     * When no ad is ready, the reason passes through appendLimitation; with a ready ad it is
     * tracked as given.
     */
    public void onClientShowingLimitation(@Nullable String placement, @NonNull String reason) {
        String failReason;
        if (!isReady()) {
            failReason = appendLimitation(reason);
        } else {
            failReason = reason;
        }
        AdEventUtil.trackAdShowEvent("interstitial", getPlacementName(), placement,
                failReason, getDuration(mLastShowFailedTimestamp), isReady(), mTag, mErrorCode);
    }

    @Override
    @CallSuper
    public void clientInvokingShowAd(@Nullable String placement, @Nullable String reason) {
        // Only the exact reason "Ad Not Ready" passes through appendLimitation before tracking and
        // the base-class call.
        if ("Ad Not Ready".equals(reason)) {
            reason = appendLimitation(reason);
        }
        AdEventUtil.trackAdShowEvent("interstitial", getPlacementName(), placement,
                reason, getDuration(mLastShowFailedTimestamp), isReady(), mTag, mErrorCode);
        super.clientInvokingShowAd(placement, reason);
    }

    @CallSuper
    public void showAd(String mShowPlacement) {
        Logger2.logDebugWithTag(TAG, "show ad");
        // The helper activity starts and the 10 s watchdog is armed before tracking; the display,
        // close and display-failure callbacks undo both.
        startHelperActivity();
        checkAdDisplayCallback();

        this.mShowPlacement = mShowPlacement;
        AdEventUtil.trackAdShowingEvent("interstitial", getPlacementName(), mShowPlacement,
                mNetworkName, mCreativeId, mTag, adUnitId);
    }

    @CallSuper
    @Override
    public void destroyAd() {
        super.destroyAd();
        Logger2.logDebugWithTag(TAG, "destroy ad for " + adUnitId);
        // After this, any SDK callbacks that still arrive are only tracked as listener interrupts.
        mAdListener = null;
        mAdStatus = "Ad is idle";

        // The cache entry must be removed before adUnitId is blanked, since the ID is the key; a
        // later createAd then builds a new helper.
        mAdHelpers.remove(adUnitId);
        adUnitId = "";

        // Stops both the pending retries and the watchdog, so neither runs against a destroyed
        // helper.
        mReloadHandler.removeCallbacksAndMessages(null);
        cancelCheckTimer();
    }

    private void finishHelperActivityAndCancelTimer() {
        finishHelperActivity();
        cancelCheckTimer();
    }

    @Override
    public void updateRemoteConfig() {
        super.updateRemoteConfig();
        mReload = getIsReload("interstitial");
        mCloseReload = getIsCloseReload("interstitial");
        Logger2.logDebugWithTag(TAG, "OxRemoteConfigHelper Reload : " + mReload + ", CloseReload" + mCloseReload);
    }

    /**
     * Invoked when ad fails to load.
     */
    public void reloadOnLoadFailed() {
        Logger2.logDebug("reloadOnLoadFailed isNetworkAvailable : " + AppUtils.isNetworkAvailable(mActivity));
        // No retry is scheduled when reload is off or the device is offline; the reloading flag
        // then stays unset, so later failures still reach the listener.
        if (!isReload() || !AppUtils.isNetworkAvailable(mActivity))
            return;

        mIsReloadingInLoadFailed = true;

        // Non-Max helpers give up on the seventh consecutive failure, while
        // MaxInterstitialAdManager keeps retrying at the capped delay; the reloading flag is
        // already set, so the listener stays unnotified until the next loadAd.
        mRetryAttempt++;
        if (mRetryAttempt > 6 && isNotMaxAd()) return;

        Logger2.logDebugWithTag(TAG, "mMaxRetryAttempt : " + mMaxRetryAttempt + ", mRetryAttempt : " + mRetryAttempt);
        // Exponential backoff in whole seconds: attempt 1 waits 2^1 = 2 s and attempt 3 waits 8 s;
        // once mRetryAttempt passes mMaxRetryAttempt the exponent stops growing, so with a cap of
        // 5 every later attempt waits 32 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(mMaxRetryAttempt, mRetryAttempt)));
        Logger2.logDebugWithTag(TAG, "delayMillis : " + delayMillis);
        // The retry runs as a preload with the base placement field, so it neither reopens
        // isReturn nor reports an already-ready ad.
        mReloadHandler.postDelayed(() -> loadAdInternal(placement, true), delayMillis);
    }

    private boolean isNotMaxAd() {
        // True for every subclass except MaxInterstitialAdManager; used only to bound retries.
        return !(this instanceof MaxInterstitialAdManager);
    }

    // Starts the activity after logging the call for SafeDK; a null intent is ignored.
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    private void checkAdDisplayCallback() {
        // Any earlier watchdog is cancelled first, so only the latest show is checked.
        cancelCheckTimer();
        long timeDelay = 10000;
        Logger2.logDebugWithTag(TAG, "Check if ads are black or white after " + timeDelay + " ms");
        mAdDisplayCallbackCheckHandler.postDelayed(() -> {
            Logger2.logDebugWithTag(TAG, "mDisplayCalled: " + mDisplayCalled);
            // A display callback within 10 s, or a missing Activity, disarms the check.
            if (mDisplayCalled || mActivity == null) return;

            Intent intent = new Intent(mActivity, FullScreenAdHelperActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing FullScreenAdHelperActivity forward and
            // finishes whatever activities sit above it in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("is_finish", true);
            safedkStartActivity(mActivity, intent);
            Logger2.logDebugWithTag(TAG, "Ad display failed for " + adUnitId + ", error info: Ads black screen or white screen, forced to close.");
            if (mAdListener != null) {
                // Reported straight to the listener, with no analytics event and no show-failure
                // reload.
                mAdListener.onAdDisplayFailed(adUnitId,"Ads black screen or white screen, forced to close.");
            }
            MaxSdkProvider.disableCoreSdkCache(mActivity);
        }, timeDelay);
    }

    private void cancelCheckTimer() {
        // Removes every pending callback on this handler, which only the watchdog uses here.
        mAdDisplayCallbackCheckHandler.removeCallbacksAndMessages(null);
        Logger2.logDebugWithTag(TAG, "cancel ads display check timer.");
    }
}
