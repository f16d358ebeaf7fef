package com.adsdk.core;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxFullscreenAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One MAX ad unit of a helper's waterfall: it loads when its scheduler starts it, reports the
 * load to the scheduler and the display (which carries the revenue), click and close to the
 * helper's listener.
 */
public abstract class AdTask implements MaxAdListener {

    /** Where a load ends: the scheduler that started the task. */
    public interface LoadCallback {
        void onLoaded(AdTask task);

        void onFailed(AdTask task, String message);
    }

    protected final String adUnitId;
    protected final Activity activity;
    protected String placement;
    protected final int index;
    protected final HashMap<String, String> extraParameters;
    protected final AdEventListener listener;
    protected final boolean isFloor;
    protected long tag;
    protected long showTag;
    protected List<String> siblingIds = new ArrayList<>();
    protected float ratio;
    protected double floorRevenue;
    protected final String name;
    protected MaxFullscreenAd ad;
    protected MaxAd maxAd;
    protected LoadCallback loadCallback;
    protected long loadStart;
    protected long displayedAt;
    protected String showPlacement;

    protected AdTask(String adUnitId, Activity activity, String placement, int index,
                     HashMap<String, String> extraParameters, AdEventListener listener, boolean isFloor,
                     long tag, List<String> siblingIds, float ratio, double floorRevenue, String name) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.placement = placement;
        this.index = index;
        this.extraParameters = extraParameters;
        this.listener = listener;
        this.isFloor = isFloor;
        this.tag = tag;
        if (siblingIds != null) this.siblingIds = siblingIds;
        this.ratio = ratio;
        this.floorRevenue = floorRevenue;
        this.name = name;
    }

    /** The MAX ad object of this unit. */
    protected abstract MaxFullscreenAd createAd();

    /** "interstitial", "rewarded" or "native". */
    public abstract String getAdType();

    public void load(LoadCallback callback) {
        loadCallback = callback;
        loadStart = System.currentTimeMillis();
        if (ad == null) {
            ad = createAd();
            ad.setListener(this);
        }
        for (Map.Entry<String, String> entry : extraParameters.entrySet()) {
            ad.setExtraParameter(entry.getKey(), entry.getValue());
        }
        ad.loadAd();
    }

    /** A loaded ad that the network can still show. */
    public boolean isValid() {
        return maxAd != null && ad != null && ad.isReady();
    }

    public abstract void show(String placement);

    public abstract void setExtraParameter(String key, String value);

    /** Reports this already loaded ad to the helper as a new load. */
    public abstract void onLoadSuccess();

    public abstract void destroy();

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getName() {
        return name + "[" + index + "] " + adUnitId;
    }

    public MaxAd getMaxAd() {
        return maxAd;
    }

    public double getRevenue() {
        return maxAd == null ? 0 : maxAd.getRevenue();
    }

    public String getNetworkName() {
        return maxAd == null ? null : maxAd.getNetworkName();
    }

    public String getCreativeId() {
        return maxAd == null ? null : maxAd.getCreativeId();
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public void setShowTag(long showTag) {
        this.showTag = showTag;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSiblingIds(List<String> siblingIds) {
        this.siblingIds = siblingIds;
    }

    public void setFloorRevenue(double floorRevenue) {
        this.floorRevenue = floorRevenue;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        this.maxAd = maxAd;
        Logger2.logDebugWithTag("AdTask", getName() + " loaded, revenue " + maxAd.getRevenue()
                + (isFloor ? ", floor" : ", ratio " + ratio + " of floor " + floorRevenue));
        if (loadCallback != null) loadCallback.onLoaded(this);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        maxAd = null;
        if (loadCallback != null) loadCallback.onFailed(this, error.getCode() + ": " + error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        displayedAt = System.currentTimeMillis();
        listener.onAdDisplayed(adUnitId, showPlacement, null, ad.getNetworkName(), waterfallName(ad), index,
                displayedAt - loadStart, ad.getCreativeId(), ad.getRevenue());
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        maxAd = null;
        listener.onAdClosed(adUnitId, showPlacement, null, ad.getNetworkName(), waterfallName(ad), index,
                System.currentTimeMillis() - displayedAt, ad.getCreativeId(), ad.getRevenue(),
                System.currentTimeMillis() - loadStart);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        listener.onAdClicked(adUnitId, showPlacement, null, ad.getNetworkName(), waterfallName(ad), index,
                ad.getCreativeId(), ad.getRevenue());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        maxAd = null;
        listener.onAdDisplayFailed(adUnitId, error.getMessage(), showPlacement, null,
                ad == null ? null : ad.getNetworkName(), ad == null ? null : waterfallName(ad), index,
                ad == null ? null : ad.getCreativeId(), System.currentTimeMillis() - loadStart);
    }

    private static String waterfallName(MaxAd ad) {
        return ad.getWaterfall() == null ? null : ad.getWaterfall().getName();
    }

    @Override
    public String toString() {
        return adUnitId;
    }
}
