package com.adsdk.android.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.android.ads.base.IBannerAd;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.core.AdListener;
import com.adsdk.core.BaseAdHelper;
import com.adsdk.core.Logger2;
import com.adsdk.android.ads.mrec.MrecAdListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

/**
 * A MAX banner in a MaxAdView that the app puts into its own container; MAX refreshes it while
 * auto refresh is on. OxMrecAdHelper is the same for the MREC format.
 */
public class OxBannerAdHelper extends BaseAdHelper implements IBannerAd {

    private static final String TAG = "OxBannerAdHelper";

    private final MaxAdFormat mFormat;
    protected AdListener mAdListener;
    protected MaxAdView mAdView;
    private boolean mLoaded;

    protected OxBannerAdHelper(Activity activity, String adUnitId, MaxAdFormat format) {
        super(activity, adUnitId);
        this.mFormat = format;
    }

    public static OxBannerAdHelper createAd(@NonNull Activity activity, @NonNull String adUnitId) {
        return new OxBannerAdHelper(activity, adUnitId, MaxAdFormat.BANNER);
    }

    public void setAdListener(@Nullable BannerAdListener listener) {
        this.mAdListener = listener;
    }

    protected String getAdFormat() {
        return mFormat == MaxAdFormat.MREC ? "mrec" : "banner";
    }

    @Override
    public boolean isReady() {
        return mLoaded;
    }

    @Override
    public void loadAdInternal(String placement, boolean isAutoLoad) {
        this.placement = placement;
        mRequestTimestamp = System.currentTimeMillis();
        mTag = System.currentTimeMillis();
        AdEventUtil.trackAdRequestEvent(getAdFormat(), getPlacementName(), placement, layers, mTag, mAdStatus, isAutoLoad);
        if (mAdView == null) {
            mAdView = new MaxAdView(adUnitId, mFormat, mActivity);
            mAdView.setListener(adViewListener);
            // Each paid banner impression (one per refresh) is tracked with its revenue.
            mAdView.setRevenueListener(ad -> AdEventUtil.trackAdImpressionEvent(getAdFormat(), getPlacementName(),
                    mShowPlacement, null, ad.getNetworkName(), null, 0, 0, ad.getCreativeId(), ad.getRevenue(), mTag));
            for (java.util.Map.Entry<String, String> e : mMaxExtraParameterMap.entrySet()) {
                mAdView.setExtraParameter(e.getKey(), e.getValue());
            }
        }
        mAdView.setPlacement(placement);
        mAdView.loadAd();
    }

    /** Puts the ad view into the container (moving it from an earlier one) and shows it. */
    public void showAd(ViewGroup container, String placement) {
        mShowPlacement = placement;
        if (mAdView == null) {
            return;
        }
        ViewParent parent = mAdView.getParent();
        if (parent != container) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mAdView);
            }
            container.addView(mAdView);
        }
        mAdView.setPlacement(placement);
        mAdView.setVisibility(android.view.View.VISIBLE);
        AdEventUtil.trackAdShowingEvent(getAdFormat(), getPlacementName(), placement, mNetworkName, mCreativeId, mTag, adUnitId);
        if (mAdListener != null) {
            mAdListener.onAdDisplayed();
        }
    }

    public void hidAd() {
        if (mAdView != null) {
            mAdView.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void startAutoRefresh() {
        if (mAdView != null) mAdView.startAutoRefresh();
    }

    @Override
    public void stopAutoRefresh() {
        if (mAdView != null) mAdView.stopAutoRefresh();
    }

    public void onClientShowingLimitation(@Nullable String placement, @NonNull String reason) {
        String failReason = isReady() ? reason : appendLimitation(reason);
        AdEventUtil.trackAdShowEvent(getAdFormat(), getPlacementName(), placement,
                failReason, getDuration(mLastShowFailedTimestamp), isReady(), mTag, mErrorCode);
    }

    @Override
    public void setExtraParametersForMax(@NonNull String key, @Nullable String value) {
        mMaxExtraParameterMap.put(key, value);
        if (mAdView != null) mAdView.setExtraParameter(key, value);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        Logger2.logDebugWithTag(TAG, "destroy ad for " + adUnitId);
        mAdListener = null;
        mLoaded = false;
        if (mAdView != null) {
            if (mAdView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            }
            mAdView.destroy();
            mAdView = null;
        }
    }

    private final MaxAdViewAdListener adViewListener = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            mLoaded = true;
            mAdStatus = "Ad load success";
            mNetworkName = ad.getNetworkName();
            mCreativeId = ad.getCreativeId();
            AdEventUtil.trackAdLoadedEvent(getAdFormat(), getPlacementName(), placement, getDuration(mRequestTimestamp),
                    null, mNetworkName, null, 0, 0, mCreativeId, ad.getRevenue(), mTag);
            if (mAdListener != null) mAdListener.onAdLoaded();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            mAdStatus = "Ad load failed";
            mErrorCode = String.valueOf(error.getCode());
            AdEventUtil.trackAdLoadFailedEvent(getAdFormat(), getPlacementName(), placement, error.getMessage(),
                    getDuration(mRequestTimestamp), mTag);
            if (mAdListener != null) mAdListener.onAdLoadFailed(adUnitId, error.getMessage());
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            if (mAdListener != null) mAdListener.onAdClicked();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            if (mAdListener != null) mAdListener.onAdDisplayFailed(adUnitId, error.getMessage());
        }

        @Override
        public void onAdExpanded(MaxAd ad) {
            if (mAdListener instanceof BannerAdListener) ((BannerAdListener) mAdListener).onAdExpanded();
            if (mAdListener instanceof MrecAdListener) ((MrecAdListener) mAdListener).onAdExpanded();
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
            if (mAdListener instanceof BannerAdListener) ((BannerAdListener) mAdListener).onAdCollapsed();
            if (mAdListener instanceof MrecAdListener) ((MrecAdListener) mAdListener).onAdCollapsed();
        }
    };
}
