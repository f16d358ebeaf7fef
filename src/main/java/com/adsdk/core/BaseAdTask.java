/*
 * Implements the show, extra-parameter, load-success and destroy hooks of a full-screen AdTask on
 * top of the inherited ad and maxAd fields. show and onLoadSuccess dereference ad and maxAd
 * without checks, so they need a loaded, not yet destroyed task; destroy nulls both, after which
 * setExtraParameter silently does nothing.
 */
package com.adsdk.core;

import android.app.Activity;

import com.applovin.mediation.MaxAdWaterfallInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Adds the show, extra-parameter, ready and destroy hooks of a MAX full-screen task.
 */
public abstract class BaseAdTask extends AdTask {

    protected BaseAdTask(String adUnitId, Activity activity, String placement, int index,
                         HashMap<String, String> extraParameters, AdEventListener listener, boolean isFloor,
                         long tag, List<String> siblingIds, float ratio, double floorRevenue, String name) {
        super(adUnitId, activity, placement, index, extraParameters, listener, isFloor, tag, siblingIds,
                ratio, floorRevenue, name);
    }

    @Override
    public void show(String placement) {
        showPlacement = placement;
        ad.showAd(placement);
    }

    @Override
    public void setExtraParameter(String key, String value) {
        if (ad != null) ad.setExtraParameter(key, value);
    }

    @Override
    public void onLoadSuccess() {
        MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
        // Reports 0 as load duration; with no waterfall it passes a null name, -1 responses and -1
        // latency.
        listener.onAdLoaded(adUnitId, placement, 0, null, getNetworkName(),
                waterfall != null ? waterfall.getName() : null, waterfall != null ? waterfall.getNetworkResponses().size() : -1,
                waterfall != null ? waterfall.getLatencyMillis() : -1, getCreativeId(), getRevenue());
    }

    @Override
    public void destroy() {
        if (ad != null) ad.destroy();
        ad = null;
        maxAd = null;
    }

}
