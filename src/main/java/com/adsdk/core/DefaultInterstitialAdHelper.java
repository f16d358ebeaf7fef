package com.adsdk.core;

import android.app.Activity;

import com.adsdk.android.ads.config.OxRemoteConfigHelper;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.interstitial.OxInterstitialAdHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The AdMob interstitial (mediation platform 1): the ad units are requested one after another
 * until one fills, as AdmobRewardedAdHelper does for rewarded ads.
 */
public class DefaultInterstitialAdHelper extends OxInterstitialAdHelper {
    public InterstitialAd interstitialAd;

    public DefaultInterstitialAdHelper(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            interstitialAd = ad;
            interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            interstitialAd.setOnPaidEventListener(paidEventListener);
            mNetworkName = ad.getResponseInfo().getMediationAdapterClassName();
            AdEventUtil.trackAdAdapterLoadedEvent("interstitial", adUnitId, placement,
                    getDuration(mRequestTimestamp), null, mNetworkName, null, 0, 0, null, 0.0, mTag);
            if (mInternalAdListener != null) {
                mInternalAdListener.onAdLoaded(adUnitId, placement, getDuration(mRequestTimestamp),
                        null, mNetworkName, null, 0, 0, null, 0.0);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            interstitialAd = null;
            AdEventUtil.trackAdAdapterLoadFailedEvent("interstitial", adUnitId, placement, loadAdError.getMessage(),
                    getDuration(mRequestTimestamp), mTag);
            if (mInternalAdListener != null) {
                mInternalAdListener.onAdLoadFailed(adUnitId, Integer.toString(loadAdError.getCode()),
                        loadAdError.getMessage(), placement, getDuration(mRequestTimestamp));
            }
            // The next unit is tried until the last one has failed.
            if (layers < mAdUnitIds.size() - 1) {
                requestAdOnUiThread();
            }
        }
    };

    public final OnPaidEventListener paidEventListener = adValue -> {
        String adapterName = interstitialAd == null ? "unknown"
                : interstitialAd.getResponseInfo().getMediationAdapterClassName();
        AdEventUtil.logAdmobImpressionRevenue(adUnitId, "interstitial", adapterName,
                adValue, mShowPlacement, mTag, mTag);
    };

    public final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            AdEventUtil.trackAdAdapterClickEvent("interstitial", adUnitId, placement, null, mNetworkName, null, 0, null, 0.0, mTag, mTag);
            if (mInternalAdListener != null) {
                mInternalAdListener.onAdClicked(adUnitId, mShowPlacement, null, mNetworkName, null, 0, null, 0.0);
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            AdEventUtil.trackAdAdapterCloseEvent("interstitial", adUnitId, placement, null, mNetworkName,
                    null, 0, 0, null, 0.0, getDuration(mShowingTimestamp), mTag, mTag);
            // Cleared before the close is reported, so a reload from the close sees no ready ad.
            interstitialAd = null;
            if (mInternalAdListener != null) {
                mInternalAdListener.onAdClosed(adUnitId, mShowPlacement, null, mNetworkName, null, 0, 0,
                        null, 0.0, getDuration(mShowingTimestamp));
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            AdEventUtil.trackAdAdapterShowFailedEvent("interstitial", adUnitId, placement, null, mNetworkName,
                    null, 0, null, adError.getMessage(), getDuration(mRequestTimestamp), mTag, mTag);
            interstitialAd = null;
            if (mInternalAdListener != null) {
                mInternalAdListener.onAdDisplayFailed(adUnitId, adError.getMessage(), mShowPlacement, null,
                        mNetworkName, null, 0, null, getDuration(mRequestTimestamp));
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            AdEventUtil.trackAdAdapterImpressionEvent("interstitial", adUnitId, placement, null, mNetworkName,
                    null, 0, 0, null, 0.0, mTag, mTag);
            if (mInternalAdListener != null) {
                mInternalAdListener.onAdDisplayed(adUnitId, mShowPlacement, null, mNetworkName, null, 0, 0, null, 0.0);
            }
        }
    };

    @Override
    public void loadAdInternal(String placement, boolean isPreload) {
        if (mActivity == null) return;
        this.placement = placement;
        layers = -1;
        super.loadAdInternal(placement, isPreload);
        requestAdOnUiThread();
    }

    public final void requestAdOnUiThread() {
        mActivity.runOnUiThread(this::requestAd);
    }

    private void requestAd() {
        layers++;
        isAllFailed = !mAdUnitIds.isEmpty() && layers == mAdUnitIds.size() - 1;
        adUnitId = mAdUnitIds.get(layers);
        Logger2.logDebug("Request DefaultInterstitialAdHelper frequency " + layers + ", id = " + adUnitId);
        AdEventUtil.trackAdAdapterRequestEvent("interstitial", getPlacementName(), placement, layers, mTag);
        InterstitialAd.load(mActivity, adUnitId, new AdRequest.Builder().build(), loadCallback);
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void callAdLoadSuccess() {
    }

    @Override
    public void showAd() {
        showAd(null);
    }

    @Override
    public void showAd(String showPlacement) {
        if (AdRestrictManager.getInstance().isRestrictedForShow("interstitial")) {
            callShowRestrict();
            return;
        }
        if (!isReady()) {
            if (mInternalAdListener != null) {
                mInternalAdListener.onAdDisplayFailed(adUnitId, "Ad Not Ready", showPlacement, null, null, null,
                        0, null, getDuration(mRequestTimestamp));
            }
            clientInvokingShowAd(showPlacement, "Ad Not Ready");
            return;
        }
        if (OxRemoteConfigHelper.isMemoryLimitReached("interstitial")) {
            AdEventUtil.trackAdMemoryLimitedEvent("interstitial", adUnitId, showPlacement, mTag);
            if (mInternalAdListener != null) {
                mInternalAdListener.onAdDisplayFailed(adUnitId, "Memory limit reached", showPlacement, null,
                        mNetworkName, null, 0, null, getDuration(mRequestTimestamp));
            }
            return;
        }
        clientInvokingShowAd(showPlacement, null);
        super.showAd(showPlacement);
        interstitialAd.show(mActivity);
    }

    @Override
    public void destroyAd() {
        interstitialAd = null;
        super.destroyAd();
    }
}
