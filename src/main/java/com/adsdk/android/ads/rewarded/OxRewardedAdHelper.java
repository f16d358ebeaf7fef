/*
 * Wraps a rewarded ad for an Activity, turning mediation callbacks into recorded events and calls
 * on the app's RewardedAdListener. createAd picks the concrete helper from the mediation platform;
 * the caller then sets a listener, calls loadAd and later showAd. A load passes a restriction
 * check, then the base class, then loadAdInternal, and results come back through
 * mInternalAdListener, where isReturn lets only the first load result of a round reach the
 * listener. Failed loads schedule exponential-backoff retries on mReloadHandler, and showAd starts
 * a helper activity plus a 10-second timer that force-closes it if no display callback arrives.
 * destroyAd drops the listener and cancels both handlers.
 */
package com.adsdk.android.ads.rewarded;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.core.RewardedAdCallback;
import com.adsdk.core.AdRestrictManager;
import com.adsdk.core.MaxSdkProvider;
import com.adsdk.core.Logger2;
import com.adsdk.core.BaseAdHelper;
import com.adsdk.core.AdmobRewardedAdHelper;
import com.adsdk.core.RewardedAdCacheHelper;
import com.adsdk.core.HelperActivityLauncher;
import com.adsdk.android.ads.FullScreenAdHelperActivity;
import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.util.AppUtils;
import com.safedk.android.utils.Logger;

import java.util.concurrent.TimeUnit;

public abstract class OxRewardedAdHelper extends BaseAdHelper implements HelperActivityLauncher {

    private static final String TAG = "OxRewardedAd";

    /**
     * Built once in the constructor; each of its methods updates status fields, records an event
     * and forwards to mAdListener when one is set.
     */
    protected RewardedAdCallback mInternalAdListener;

    /**
     * May be null, in which case every callback records a "listener is null" interrupt event
     * instead of notifying the app; destroyAd clears it.
     */
    private RewardedAdListener mAdListener;

    /**
     * Set when reloadOnLoadFailed schedules a retry and cleared by loadAd; while set, further load
     * failures are not reported to the listener.
     */
    protected boolean mIsReloadingInLoadFailed = false;

    /**
     * While set, display failures skip the listener; loadAd clears it.
     */
    protected boolean mIsReloadingInDisplayFailed = false;

    /**
     * Only written into show events; set by the loadAd overloads that take it and kept until one
     * of them replaces it.
     */
    protected boolean isLoadFailRetry = false;

    /**
     * Error info of the last reported load failure, reset to empty on a successful load and
     * attached to show events.
     */
    protected String mErrorCode = "";

    private void cancelCheckTimer() {
        // Passing null removes every callback and message queued on the display-check handler.
        mAdDisplayCallbackCheckHandler.removeCallbacksAndMessages(null);
        Logger2.logDebugWithTag(TAG, "cancel ads display check timer.");
    }

    private void checkAdDisplayCallback() {
        // Cancelling first means repeated showAd calls leave just one pending check.
        cancelCheckTimer();
        long CHECK_TIME = 10000L;
        Logger2.logDebugWithTag(TAG, "Check if ads are black or white after " + CHECK_TIME + " ms");

        // If mDisplayCalled is still false after 10000 ms, the ad is treated as a black or white
        // screen: the helper activity is relaunched with CLEAR_TOP and is_finish so it closes, the
        // listener gets a display failure and the core SDK cache is disabled.
        mAdDisplayCallbackCheckHandler.postDelayed(() -> {
            Logger2.logDebugWithTag(TAG, "mDisplayCalled: " + mDisplayCalled);
            if (!mDisplayCalled && mActivity != null) {
                Intent forceExitIntent = new Intent(mActivity, FullScreenAdHelperActivity.class);
                forceExitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                forceExitIntent.putExtra("is_finish", true);
                startActivitySafely(mActivity, forceExitIntent);

                Logger2.logDebugWithTag(TAG, "Ad display failed for " + adUnitId
                        + ", error info: Ads black screen or white screen, forced to close.");
                if (mAdListener != null) {
                    mAdListener.onAdDisplayFailed(adUnitId, "Ads black screen or white screen, forced to close.");
                }
                MaxSdkProvider.disableCoreSdkCache(mActivity);
            }
        }, CHECK_TIME);
    }

    public static OxRewardedAdHelper createAd(Activity activity, String adUnitId) {
        int platform = OxAdSdkManager.getInstance().getMediationPlatform(activity);
        // Platform 0 gets a helper from RewardedAdCacheHelper.getOrCreate; any other value builds
        // a new AdmobRewardedAdHelper on each call.
        if (platform == 0) {
            return RewardedAdCacheHelper.getOrCreate(activity, adUnitId);
        } else {
            return new AdmobRewardedAdHelper(activity, adUnitId);
        }
    }

    private void finishHelperActivityAndCancelTimer() {
        finishHelperActivity();
        cancelCheckTimer();
    }

    private boolean isNotMaxAd() {
        // True for every helper except RewardedAdCacheHelper; reloadOnLoadFailed uses it to stop
        // non-cache helpers after six attempts.
        return !(this instanceof RewardedAdCacheHelper);
    }

    /**
     * 是否允许重新加载（关闭广告后）
     */
    protected boolean mCloseReload = getIsCloseReload("rewarded");

    /**
     * 是否允许重新加载（加载失败后）
     */
    protected boolean mReload = getIsReload("rewarded");

    /**
     * The no-argument Handler binds to the Looper of the thread running the constructor, so
     * helpers must be created on a thread that has one.
     */
    protected Handler mAdDisplayCallbackCheckHandler = new Handler();

    /**
     * Holds scheduled load retries; loadAdInternal and destroyAd clear it so a stale retry never
     * fires.
     */
    private final Handler mReloadHandler = new Handler();

    /**
     * 广告加载结果是否已回调
     */
    protected boolean isReturn = false;

    public OxRewardedAdHelper(Activity activity, String adUnitId) {
        super(activity, adUnitId);
        Logger2.logDebugWithTag(TAG, "mReload : " + mReload);
        // 回调接口
        mInternalAdListener = new RewardedAdCallback() {
            @Override
            public void onRewardEarned(AdReward adReward, String adUnitId, String adSource, String networkName,
                                       String creativeId, int precisionType, String originalCurrency, double originalPrice) {
                Logger2.logDebugWithTag(TAG, "onUserRewarded: " + adUnitId);
                // The credit event is recorded only when a listener exists to receive the reward.
                if (mAdListener != null) {
                    AdEventUtil.trackAdGottenCredit("rewarded", getPlacementName(), adSource, null, networkName, creativeId,
                            precisionType, originalCurrency, originalPrice, mTag);
                    mAdListener.onUserRewarded(adReward);
                } else {
                    AdEventUtil.trackListenerInterruptEvent("rewarded", getPlacementName(), adSource,
                            "Ad_GottenCredit", "listener is null", mTag);
                }
            }

            @Override
            public void onAdLoaded(String adUnitId, String adSource, long requestTimestamp, String networkName,
                                   String creativeId, String adType, int sessionCount, long totalCount, String originalCurrency,
                                   double originalPrice) {
                Logger2.logDebugWithTag(TAG, "Ad loaded for " + adUnitId);
                // Any success resets the backoff, so the next failure starts again at attempt 1, a
                // 2^1 = 2 second delay when mMaxRetryAttempt is at least 1.
                mRetryAttempt = 0;

                // Only the first result of a round reaches the listener; a later success,
                // including one that follows an already reported failure, is recorded as "load
                // status idle".
                if (!isReturn) {
                    isReturn = true;
                    mErrorCode = "";
                    mAdStatus = "Ad load success";
                    if (mAdListener != null) {
                        AdEventUtil.trackAdLoadedEvent("rewarded", getPlacementName(), adSource, requestTimestamp, networkName, creativeId,
                                adType, sessionCount, totalCount, originalCurrency, originalPrice, mTag);
                        mAdListener.onAdLoaded();
                    } else {
                        AdEventUtil.trackListenerInterruptEvent("rewarded", getPlacementName(), adSource,
                                "Ad_Loaded", "listener is null", mTag);
                    }
                } else {
                    AdEventUtil.trackListenerInterruptEvent("rewarded", getPlacementName(), adSource,
                            "Ad_Loaded", "load status idle", mTag);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, String errorInfo, String errorMessage, String adSource,
                                       long requestTimestamp) {
                Logger2.logDebugWithTag(TAG, "Ad failed to load for " + adUnitId + ", error info: " + errorMessage);
                Logger2.logDebug("onAdLoadFailed mAdStatus = " + mAdStatus + ", isAllFailed : " + isAllFailed + ",isReturn : " + isReturn);
                // Reported only when every layer failed, no retry is pending and no result was
                // delivered yet; the listener receives the whole mAdUnitIds list rather than the
                // single failing unit.
                if (mAdListener != null && !mIsReloadingInLoadFailed && isAllFailed && !isReturn) {
                    isReturn = true;
                    mErrorCode = errorInfo;
                    mAdStatus = "Ad load failed";
                    AdEventUtil.trackAdLoadFailedEvent("rewarded", getPlacementName(), adSource, errorMessage,
                            requestTimestamp, mTag);
                    mAdListener.onAdLoadFailed(mAdUnitIds.toString(), errorMessage);
                } else if (mAdListener == null) {
                    AdEventUtil.trackListenerInterruptEvent("rewarded", getPlacementName(), adSource,
                            "Ad_Failed", "listener is null", mTag);
                } else {
                    AdEventUtil.trackListenerInterruptEvent("rewarded", getPlacementName(), adSource,
                            "Ad_Failed", "load status idle", mTag);
                }

                // Retries only after all layers failed, and with exploration on only for a failure
                // of the floor unit mFloorID.
                if (isAllFailed && (!isOpenExplored() || mFloorID.equals(adUnitId))) {
                    Logger2.logDebugWithTag(TAG, "reloadOnLoadFailed");
                    reloadOnLoadFailed();
                }
            }

            @Override
            public void onAdDisplayed(String adUnitId, String adSource, String networkName, String creativeId,
                                      String adType, int sessionCount, long totalCount, String originalCurrency,
                                      double originalPrice) {
                Logger2.logDebugWithTag(TAG, "Ad displayed for " + adUnitId);
                // Setting mDisplayCalled makes the black-screen check a no-op, and the timer
                // itself is cancelled right after.
                mDisplayCalled = true;
                finishHelperActivityAndCancelTimer();
                mAdStatus = "Ad has already shown";
                mShowingTimestamp = System.currentTimeMillis();
                if (mAdListener != null) {
                    AdEventUtil.trackAdImpressionEvent("rewarded", getPlacementName(), adSource, networkName, creativeId, adType,
                            sessionCount, totalCount, originalCurrency, originalPrice, mTag);
                    mAdListener.onAdDisplayed();
                } else {
                    AdEventUtil.trackListenerInterruptEvent("rewarded", getPlacementName(), adSource,
                            "Ad_Show", "listener is null", mTag);
                }
            }

            @Override
            public void onAdClosed(String adUnitId, String adSource, String networkName, String creativeId, String adType, int sessionCount, long totalCount, String originalCurrency, double originalPrice, long duration) {
                Logger2.logDebugWithTag(TAG, "Ad closed for " + adUnitId);
                // The reload after close is requested only after the listener has been told the ad
                // closed.
                finishHelperActivityAndCancelTimer();
                mAdStatus = "Ad is close";
                if (mAdListener != null) {
                    AdEventUtil.trackAdCloseEvent("rewarded", getPlacementName(), adSource, networkName, creativeId, adType, sessionCount, totalCount, originalCurrency, originalPrice, duration, mTag);
                    mAdListener.onAdClosed();
                } else {
                    AdEventUtil.trackListenerInterruptEvent("rewarded", getPlacementName(), adSource, "Ad_Close", "listener is null", mTag);
                }
                reloadOnAdClose("rewarded");
            }

            @Override
            public void onAdClicked(String adUnitId, String adSource, String networkName, String creativeId, String adType, int sessionCount, String originalCurrency, double originalPrice) {
                Logger2.logDebugWithTag(TAG, "Ad clicked for " + adUnitId);
                if (mAdListener != null) {
                    AdEventUtil.trackAdClickEvent("rewarded", getPlacementName(), adSource, networkName, creativeId, adType, sessionCount, originalCurrency, originalPrice, mTag);
                    mAdListener.onAdClicked();
                } else {
                    AdEventUtil.trackListenerInterruptEvent("rewarded", getPlacementName(), adSource, "Ad_Click", "listener is null", mTag);
                }
            }

            @Override
            public void onAdDisplayFailed(String adUnitId, String errorInfo, String adSource, String networkName, String creativeId, String adType, int sessionCount, String originalCurrency, long requestTimestamp) {
                Logger2.logDebugWithTag(TAG, "Ad display failed for " + adUnitId + ", error info: " + errorInfo);
                // Cancelling the timer here keeps it from reporting a second display failure for
                // the same show.
                finishHelperActivityAndCancelTimer();
                // The listener is skipped while mIsReloadingInDisplayFailed is set.
                if (mAdListener != null && !mIsReloadingInDisplayFailed) {
                    AdEventUtil.trackAdShowFailedEvent("rewarded", getPlacementName(), adSource, networkName, creativeId, adType,
                            sessionCount, originalCurrency, errorInfo, requestTimestamp, mTag);
                    mAdListener.onAdDisplayFailed(mAdUnitIds.toString(), errorInfo);
                } else {
                    AdEventUtil.trackListenerInterruptEvent("rewarded", getPlacementName(), adSource,
                            "Ad_Show_Failed", "listener is null", mTag);
                }
                reloadOnAdShowFail();
            }
        };
    }

    /**
     * Called by loadAdInternal when a fresh request finds an ad already ready, so that ad is
     * reported at once.
     */
    public abstract void callAdLoadSuccess();

    /**
     * Reports the restriction as a load failure for the single adUnitId; with no listener nothing
     * is recorded.
     */
    public void callLoadRestrict() {
        if (mAdListener != null) {
            AdEventUtil.trackAdLoadFailedEvent("rewarded", getPlacementName(), placement, "Ad Load Restrict",
                    getDuration(mRequestTimestamp), mTag);
            mAdListener.onAdLoadFailed(adUnitId, "Ad Load Restrict");
        }
    }

    public void callShowRestrict() {
        // The show event is recorded whether or not a listener is set; with a listener, a
        // load-failed event tagged "Ad Show Restrict" is recorded and a display failure is
        // reported.
        AdEventUtil.trackAdShowEvent("rewarded", getPlacementName(), placement, "Ad Show Restrict",
                getDuration(mLastShowFailedTimestamp), isReady(), mTag, mErrorCode);
        if (mAdListener != null) {
            AdEventUtil.trackAdLoadFailedEvent("rewarded", getPlacementName(), placement, "Ad Show Restrict",
                    getDuration(mRequestTimestamp), mTag);
            mAdListener.onAdDisplayFailed(adUnitId, "Ad Show Restrict");
        }
    }

    @CallSuper
    @Override
    public void clientInvokingShowAd(@Nullable String placement, @Nullable String reason) {
        // Only the "Ad Not Ready" reason passes through appendLimitation before it is recorded.
        if ("Ad Not Ready".equals(reason)) {
            reason = appendLimitation(reason);
        }
        // Records status, last error code, the retry marker, time since mLastShowFailedTimestamp
        // and readiness before the base class handles the call.
        AdEventUtil.trackAdShowEvent("rewarded", getPlacementName(), placement, reason, mAdStatus, mErrorCode,
                isLoadFailRetry, getDuration(mLastShowFailedTimestamp), isReady(), mTag, mErrorCode);
        super.clientInvokingShowAd(placement, reason);
    }

    @CallSuper
    @Override
    public void destroyAd() {
        super.destroyAd();
        Logger2.logDebugWithTag(TAG, "destroy ad for " + adUnitId);
        // Clearing the listener and unit id makes late callbacks record interrupt events, and
        // removing both handlers' queues stops any retry or black-screen check from firing
        // afterwards.
        mAdListener = null;
        mAdStatus = "Ad is idle";
        adUnitId = "";
        mReloadHandler.removeCallbacksAndMessages(null);
        cancelCheckTimer();
    }

    public void finishHelperActivity() {
        finishHelperActivity(mActivity, TAG);
    }

    @Override
    public boolean isCloseReload() {
        return mCloseReload;
    }

    @Override
    public boolean isReload() {
        return mReload;
    }

    public void loadAd() {
        loadAd(null);
    }

    @Override
    public void loadAd(String placement) {
        // A restricted call reports failure and returns before the flags are reset or the base
        // loader is reached.
        if (AdRestrictManager.getInstance().isRestrictedForLoad("rewarded")) {
            Logger2.logDebugWithTag(TAG, "Load ad Restrict " + adUnitId);
            callLoadRestrict();
            return;
        }

        // A manual load starts a new round, so the next failure or display is reported to the
        // listener again.
        mIsReloadingInLoadFailed = false;
        mIsReloadingInDisplayFailed = false;
        mDisplayCalled = false;
        super.loadAd(placement);
    }

    public void loadAd(String placement, boolean isLoadFailRetry) {
        this.isLoadFailRetry = isLoadFailRetry;
        loadAd(placement);
    }

    public void loadAd(boolean isLoadFailRetry) {
        loadAd(null, isLoadFailRetry);
    }

    @CallSuper
    @Override
    public void loadAdInternal(String placement, boolean isReload) {
        Logger2.logDebugWithTag(TAG, "Loading ad");
        // Clear reloads from previous loadAd() calls
        mReloadHandler.removeCallbacksAndMessages(null);
        mLoadPlacement = placement;

        mRequestTimestamp = System.currentTimeMillis();
        // A fresh timestamp per request links all events of this round; it is read separately from
        // mRequestTimestamp.
        mTag = System.currentTimeMillis();
        // The request event is recorded before mAdStatus changes, so it carries the status left by
        // the previous round.
        AdEventUtil.trackAdRequestEvent("rewarded", getPlacementName(), placement, layers, mTag, mAdStatus, isReload);
        mAdStatus = "Ad is loading";
        // Retries keep isReturn, so a reload after a reported failure cannot deliver a second
        // result for the round.
        if (!isReload) {
            isReturn = false;
        }

        if (!isReload && isReady()) {
            callAdLoadSuccess();
        }
    }

    public void onClientShowingLimitation(@NonNull String reason) {
        onClientShowingLimitation(null, reason);
    }

    public void onClientShowingLimitation(@Nullable String placement, @NonNull String reason) {
        // Limitation details are appended only when no ad is ready; the event is recorded but no
        // listener is called.
        if (!isReady()) {
            reason = appendLimitation(reason);
        }
        AdEventUtil.trackAdShowEvent("rewarded", getPlacementName(), placement, reason, mAdStatus, mErrorCode,
                isLoadFailRetry, getDuration(mLastShowFailedTimestamp), isReady(), mTag, mErrorCode);
    }

    public void reloadOnLoadFailed() {
        // No retry when reloading is disabled or no network is available, and the flags stay
        // unchanged in that case.
        if (!isReload() || !AppUtils.isNetworkAvailable(mActivity)) {
            return;
        }

        mIsReloadingInLoadFailed = true;
        mRetryAttempt++;
        // Non-cache helpers stop once the counter passes six; RewardedAdCacheHelper keeps retrying
        // with the delay capped.
        if (mRetryAttempt > 6 && isNotMaxAd()) {
            return;
        }

        // Delay is 2^min(mMaxRetryAttempt, mRetryAttempt) seconds: attempt 3 with a cap of at
        // least 3 waits 8 seconds, and past the cap the exponent stops growing.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(mMaxRetryAttempt, mRetryAttempt)));
        mReloadHandler.postDelayed(() -> loadAdInternal(placement, true), delayMillis);
    }

    public void setAdListener(RewardedAdListener adListener) {
        mAdListener = adListener;
    }

    public void setReloadAfterFailed(boolean reload) {
        // Holds until updateRemoteConfig reads the remote value again.
        mReload = reload;
    }

    public abstract void showAd();

    @CallSuper
    public void showAd(String placement) {
        Logger2.logDebugWithTag(TAG, "show ad for " + adUnitId);
        // The helper activity is started and the 10-second display check armed together; the
        // display, close and display-failure callbacks tear both down.
        startHelperActivity();
        checkAdDisplayCallback();
        mShowPlacement = placement;
        AdEventUtil.trackAdShowingEvent("rewarded", getPlacementName(), placement, mNetworkName, mCreativeId, mTag, adUnitId);
    }

    public void startHelperActivity() {
        startHelperActivity(mActivity, TAG);
    }

    @Override
    public void updateRemoteConfig() {
        // Both reload flags are read again after the base refresh, replacing any value set through
        // setReloadAfterFailed.
        super.updateRemoteConfig();
        mReload = getIsReload("rewarded");
        mCloseReload = getIsCloseReload("rewarded");
        Logger2.logDebugWithTag(TAG, "OxRemoteConfigHelper Reload : " + mReload + ", CloseReload" + mCloseReload);
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // Returns without starting anything when intent is null; activity must be non-null, which
        // the display-check timer tests before calling.
        if (intent == null) return;
        activity.startActivity(intent);
    }
}
