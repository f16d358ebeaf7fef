/*
 * Loads and shows full-screen rewarded ads through the Google Mobile Ads rewarded API, walking a
 * list of ad unit ids as a fallback waterfall. loadAdInternal resets the layer index, and each
 * requestAd call advances it by one; every load failure requests the next id until the last one
 * has been tried. The loaded ad is kept in rewardedAd, which isReady checks and which the content,
 * paid and reward callbacks read for the adapter name. A show request hops to the UI thread,
 * checks readiness and the memory limit, then shows after a 100 ms delay, while lifecycle events
 * are tracked and forwarded to the internal listener.
 */
package com.adsdk.core;

import android.app.Activity;
import android.os.Handler;

import com.adsdk.android.ads.config.OxRemoteConfigHelper;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.rewarded.AdReward;
import com.adsdk.android.ads.rewarded.OxRewardedAdHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewardedAdHelper extends OxRewardedAdHelper {
    /**
     * Currently loaded ad, or null when there is nothing to show; set on load and cleared on load
     * failure, on dismissal and in destroyAd.
     */
    public RewardedAd rewardedAd;

    public AdmobRewardedAdHelper(Activity activity, String placement) {
        super(activity, placement);
    }

    /**
     * Define the callbacks for the load methods
     */
    public final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        // When an ad is loaded this callback is called.
        @Override
        public void onAdLoaded(RewardedAd ad) {
            rewardedAd = ad;
            // The content and revenue listeners are attached as soon as the ad arrives, so every
            // ad later shown reports its events through this helper.
            rewardedAd.setFullScreenContentCallback(fullScreenCallback);
            rewardedAd.setOnPaidEventListener(paidEventListener);
            ResponseInfo responseInfo = ad.getResponseInfo();
            mNetworkName = responseInfo.getMediationAdapterClassName();
            AdEventUtil.trackAdAdapterLoadedEvent("rewarded", adUnitId, placement
                    , getDuration(mRequestTimestamp), null, mNetworkName, null, 0, 0, null, 0.0, mTag);
            if (mInternalAdListener != null) {
                mInternalAdListener.onAdLoaded(adUnitId, placement, getDuration(mRequestTimestamp),
                        null, mNetworkName, null, 0, 0, null, 0.0);
            }
        }

        // When an ad request fails, this callback is called.
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            rewardedAd = null;
            AdEventUtil.trackAdAdapterLoadFailedEvent("rewarded", adUnitId, placement, loadAdError.getMessage()
                    , getDuration(mRequestTimestamp), mTag);
            if (mInternalAdListener != null) {
                mInternalAdListener.onAdLoadFailed(adUnitId, Integer.toString(loadAdError.getCode()), loadAdError.getMessage(),
                        placement, getDuration(mRequestTimestamp));
            }
            // Example with three ids: attempts run at layers 0, 1 and 2; a failure at layer 1 (1 <
            // 2) requests the next id, while a failure at layer 2 ends the waterfall.
            if (layers < mAdUnitIds.size() - 1) {
                requestAdOnUiThread();
            }
        }
    };

    public final OnPaidEventListener paidEventListener = adValue -> {
        // Revenue can arrive when no ad is held, in which case the adapter is reported as
        // "unknown".
        String adapterName = "unknown";
        if (rewardedAd != null) {
            adapterName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
        }
        AdEventUtil.logAdmobImpressionRevenue(adUnitId, "rewarded", adapterName,
                adValue, mShowPlacement, mTag, mTag);
    };

    public final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            // The adapter name is null if the ad reference has already been cleared.
            String adapterName = rewardedAd == null ? null : rewardedAd.getResponseInfo().getMediationAdapterClassName();

            AdEventUtil.trackAdAdapterClickEvent("rewarded", adUnitId, placement, null, adapterName, null, 0, null, 0.0, mTag, mTag);
            if (mInternalAdListener != null) {
                mInternalAdListener.onAdClicked(adUnitId, mShowPlacement, null,
                        adapterName, null, 0, null, 0.0);
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            String adapterName = rewardedAd == null ? null : rewardedAd.getResponseInfo().getMediationAdapterClassName();
            AdEventUtil.trackAdAdapterCloseEvent("rewarded", adUnitId, placement, null, adapterName,
                    null, 0, 0, null, 0.0, getDuration(mShowingTimestamp), mTag, mTag);

            if (mInternalAdListener != null) {
                mInternalAdListener.onAdClosed(adUnitId, mShowPlacement, null,
                        adapterName, null, 0, 0, null, 0.0, getDuration(mShowingTimestamp));
            }
            // Cleared only after the close event has read the adapter name; from here isReady
            // stays false until a new load completes.
            rewardedAd = null;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            String adapterName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
            AdEventUtil.trackAdAdapterShowFailedEvent("rewarded", adUnitId, placement, null, adapterName,
                    null, 0, null, adError.getMessage(), getDuration(mRequestTimestamp), mTag, mTag);

            if (mInternalAdListener != null) {
                mInternalAdListener.onAdDisplayFailed(adUnitId, adError.getMessage(), mShowPlacement, null, adapterName,
                        null, 0, null, getDuration(mRequestTimestamp));
            }
            // With reload enabled, a display failure starts a fresh cache-only load from the first
            // ad unit, and the flag records that the reload came from this path.
            if (mReload) {
                mIsReloadingInDisplayFailed = true;
                loadAdInternal(placement, true);
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            String adapterName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
            AdEventUtil.trackAdAdapterImpressionEvent("rewarded", adUnitId, placement, null, adapterName,
                    null, 0, 0, null, 0.0, mTag, mTag);
            if (mInternalAdListener != null) {
                mInternalAdListener.onAdDisplayed(adUnitId, mShowPlacement, null,
                        adapterName, null, 0, 0, null, 0.0);
            }
        }
    };

    @Override
    public void loadAdInternal(String placement, boolean onlyCache) {
        // Without an activity there is neither a context to load with nor a UI thread to post to,
        // so the request is dropped.
        if (mActivity == null) return;
        isReturn = false;
        this.placement = placement;
        // Starting at -1 lets requestAd's increment select index 0 on the first attempt.
        layers = -1;
        super.loadAdInternal(placement, onlyCache);
        Logger2.logDebug("Request AdmobRewardedAdHelper ，" + placement + ", mAdUnitIds : " + mAdUnitIds.toString());
        requestAdOnUiThread();
    }

    /**
     * Requests the next ad unit on the UI thread.
     */
    public final void requestAdOnUiThread() {
        // Each call moves one step down the ad unit list, so it is made once at the start and once
        // per failed load.
        mActivity.runOnUiThread(this::requestAd);
    }

    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        layers++;
        // The flag is true only on the final attempt; with two ids it becomes true when layers
        // reaches 1.
        isAllFailed = !mAdUnitIds.isEmpty() && layers == mAdUnitIds.size() - 1;
        adUnitId = mAdUnitIds.get(layers);
        Logger2.logDebug("Request AdmobRewardedAdHelper frequency " + layers + ", id = " + adUnitId);
        AdEventUtil.trackAdAdapterRequestEvent("rewarded", getPlacementName(), placement, layers, mTag);
        RewardedAd.load(mActivity, adUnitId, adRequest, loadCallback);
    }

    @Override
    public void destroyAd() {
        // Dropping the reference makes isReady return false at once.
        rewardedAd = null;
        // Only this helper's pending work goes; other components share the main handler.
        HandlerThreads.shared().getMainHandler().removeCallbacksAndMessages(this);
        super.destroyAd();
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null;
    }

    @Override
    public void showAd() {
        this.showAd(null);
    }

    @Override
    public void showAd(final String reason) {
        // The restriction check runs before the activity check, so a restricted show is reported
        // through callShowRestrict even when there is no activity.
        if (AdRestrictManager.getInstance().isRestrictedForShow("rewarded")) {
            Logger2.logDebug("show ad Restrict " + adUnitId);
            callShowRestrict();
            return;
        }
        if (mActivity == null) return;
        mActivity.runOnUiThread(() -> showAdDelayed(reason));
    }

    /**
     * Checks readiness and the memory limit, then shows the ad after a short delay.
     */
    private void showAdDelayed(final String reason) {
        // A not-ready show is reported both to the internal listener and through
        // clientInvokingShowAd with the error, whereas the memory-limit path below reports only to
        // the listener.
        if (!isReady()) {
            notifyFailure(reason, "Ad Not Ready");
            clientInvokingShowAd(reason, "Ad Not Ready");
            return;
        }
        if (OxRemoteConfigHelper.isMemoryLimitReached("rewarded")) {
            AdEventUtil.trackAdMemoryLimitedEvent("rewarded", adUnitId, reason, mTag);
            notifyFailure(reason, "Memory limit reached");
            return;
        }
        clientInvokingShowAd(reason, null);
        super.showAd(reason);
        // The handler binds to the UI thread's looper because this runs inside runOnUiThread;
        // showRewardedAdNow checks rewardedAd again since it can be cleared during the 100 ms
        // wait.
        new Handler().postDelayed(() -> showRewardedAdNow(reason), 100);
    }

    /**
     * The origin is passed in the placement position, and the adapter name is null when no ad is
     * loaded.
     */
    public final void notifyFailure(String origin, String error) {
        if (mInternalAdListener != null) {
            ResponseInfo responseInfo = rewardedAd == null ? null : rewardedAd.getResponseInfo();
            String adapterName = responseInfo == null ? null : responseInfo.getMediationAdapterClassName();
            mInternalAdListener.onAdDisplayFailed(adUnitId, error, origin, null, adapterName, null, 0, null
                    , getDuration(mRequestTimestamp));
        }
    }

    private void showRewardedAdNow(final String reason) {
        // The listener captures the show reason so that the credit event records why the ad was
        // shown.
        OnUserEarnedRewardListener onUserEarnedRewardListener = item -> {
            grantReward(reason, item);
        };
        if (rewardedAd != null) {
            rewardedAd.show(mActivity, onUserEarnedRewardListener);
        }
    }

    private void grantReward(String reason, final RewardItem item) {
        ResponseInfo responseInfo = rewardedAd == null ? null : rewardedAd.getResponseInfo();
        String adapterName = responseInfo == null ? null : responseInfo.getMediationAdapterClassName();
        AdEventUtil.trackAdAdapterGottenCredit("rewarded", adUnitId, reason, null, adapterName, null, 0, null
                , 0.0, mTag, mTag);
        if (mInternalAdListener != null) {
            AdReward adReward = new AdReward();
            // The reward amount and the reward type, used as the label, are copied from the
            // RewardItem.
            adReward.setAmount(item.getAmount());
            adReward.setLabel(item.getType());
            mInternalAdListener.onRewardEarned(adReward, adUnitId, mShowPlacement, adapterName
                    , null, 0, null, 0.0);
        }
    }

    /**
     * Load success is already reported from loadCallback.onAdLoaded, so this hook does nothing
     * here.
     */
    @Override
    public void callAdLoadSuccess() {
    }
}
