package com.adsdk.android.ads.openads;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.core.BaseAdHelper;
import com.adsdk.core.Logger2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.zenderio.clear.cube.free.card.puzzle.sort.match.res.R$layout;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A MAX app-open ad. While it starts, the open_ad_loading cover lies over the game; a failed load
 * is retried with a growing delay while reload is on.
 */
public class OxOpenAdsHelper extends BaseAdHelper {

    private static final String TAG = "OxOpenAdsHelper";

    private OpenAdsListener mAdListener;
    private MaxAppOpenAd mAppOpenAd;
    private View mCover;
    private final Handler mReloadHandler = new Handler();
    protected boolean mReload = getIsReload("opneAds");

    public OxOpenAdsHelper(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public static OxOpenAdsHelper createAd(@NonNull Activity activity, @NonNull String adUnitId) {
        return new OxOpenAdsHelper(activity, adUnitId);
    }

    public void setAdListener(@Nullable OpenAdsListener listener) {
        this.mAdListener = listener;
    }

    public void setReloadAfterFailed(boolean reload) {
        this.mReload = reload;
    }

    @Override
    public boolean isReload() {
        return mReload;
    }

    @Override
    public boolean isReady() {
        return mAppOpenAd != null && mAppOpenAd.isReady();
    }

    @Override
    public void loadAd(String placement) {
        mReloadHandler.removeCallbacksAndMessages(null);
        mRetryAttempt = 0;
        super.loadAd(placement);
    }

    @Override
    public void loadAdInternal(String placement, boolean isAutoLoad) {
        this.placement = placement;
        mRequestTimestamp = System.currentTimeMillis();
        mTag = System.currentTimeMillis();
        AdEventUtil.trackAdRequestEvent("open", getPlacementName(), placement, layers, mTag, mAdStatus, isAutoLoad);
        mAdStatus = "Ad is loading";
        if (mAppOpenAd == null) {
            mAppOpenAd = new MaxAppOpenAd(adUnitId, mActivity);
            mAppOpenAd.setListener(appOpenListener);
            for (Map.Entry<String, String> e : mMaxExtraParameterMap.entrySet()) {
                mAppOpenAd.setExtraParameter(e.getKey(), e.getValue());
            }
        }
        mAppOpenAd.loadAd();
    }

    public void showAd(String placement) {
        mShowPlacement = placement;
        if (!isReady()) {
            AdEventUtil.trackAdShowEvent("open", getPlacementName(), placement, appendLimitation("Ad Not Ready"),
                    getDuration(mLastShowFailedTimestamp), false, mTag, mErrorCode);
            if (mAdListener != null) mAdListener.onAdDisplayFailed(adUnitId, "Ad Not Ready");
            return;
        }
        AdEventUtil.trackAdShowingEvent("open", getPlacementName(), placement, mNetworkName, mCreativeId, mTag, adUnitId);
        showCover();
        mAppOpenAd.showAd(placement);
    }

    private void showCover() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        if (mCover == null) {
            mCover = LayoutInflater.from(mActivity).inflate(R$layout.open_ad_loading, decor, false);
        }
        if (mCover.getParent() == null) {
            decor.addView(mCover);
        }
    }

    private void removeCover() {
        if (mCover != null && mCover.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCover.getParent()).removeView(mCover);
        }
    }

    private void reloadOnLoadFailed() {
        if (!isReload()) return;
        mRetryAttempt++;
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(mMaxRetryAttempt, mRetryAttempt)));
        Logger2.logDebugWithTag(TAG, "reload in " + delayMillis + " ms");
        mReloadHandler.postDelayed(() -> loadAdInternal(placement, true), delayMillis);
    }

    @Override
    public void setExtraParametersForMax(@NonNull String key, @Nullable String value) {
        mMaxExtraParameterMap.put(key, value);
        if (mAppOpenAd != null) mAppOpenAd.setExtraParameter(key, value);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        Logger2.logDebugWithTag(TAG, "destroy ad for " + adUnitId);
        mAdListener = null;
        mReloadHandler.removeCallbacksAndMessages(null);
        removeCover();
        if (mAppOpenAd != null) {
            mAppOpenAd.destroy();
            mAppOpenAd = null;
        }
    }

    private final MaxAdListener appOpenListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            mRetryAttempt = 0;
            mAdStatus = "Ad load success";
            mNetworkName = ad.getNetworkName();
            mCreativeId = ad.getCreativeId();
            AdEventUtil.trackAdLoadedEvent("open", getPlacementName(), placement, getDuration(mRequestTimestamp),
                    null, mNetworkName, null, 0, 0, mCreativeId, ad.getRevenue(), mTag);
            if (mAdListener != null) mAdListener.onAdLoaded();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            mAdStatus = "Ad load failed";
            mErrorCode = String.valueOf(error.getCode());
            AdEventUtil.trackAdLoadFailedEvent("open", getPlacementName(), placement, error.getMessage(),
                    getDuration(mRequestTimestamp), mTag);
            if (mAdListener != null) mAdListener.onAdLoadFailed(adUnitId, error.getMessage());
            reloadOnLoadFailed();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            removeCover();
            mAdStatus = "Ad has already shown";
            mShowingTimestamp = System.currentTimeMillis();
            AdEventUtil.trackAdImpressionEvent("open", getPlacementName(), mShowPlacement, null, mNetworkName,
                    null, 0, 0, mCreativeId, ad.getRevenue(), mTag);
            if (mAdListener != null) mAdListener.onAdDisplayed();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            removeCover();
            mAdStatus = "Ad is close";
            AdEventUtil.trackAdCloseEvent("open", getPlacementName(), mShowPlacement, null, mNetworkName,
                    null, 0, getDuration(mShowingTimestamp), mCreativeId, ad.getRevenue(), getDuration(mShowingTimestamp), mTag);
            if (mAdListener != null) mAdListener.onAdClosed();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            AdEventUtil.trackAdClickEvent("open", getPlacementName(), mShowPlacement, null, mNetworkName,
                    null, 0, mCreativeId, ad.getRevenue(), mTag);
            if (mAdListener != null) mAdListener.onAdClicked();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            removeCover();
            AdEventUtil.trackAdShowFailedEvent("open", getPlacementName(), mShowPlacement, null, mNetworkName,
                    null, 0, mCreativeId, error.getMessage(), getDuration(mRequestTimestamp), mTag);
            if (mAdListener != null) mAdListener.onAdDisplayFailed(adUnitId, error.getMessage());
        }
    };
}
