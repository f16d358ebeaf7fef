package com.adsdk.core;

import android.app.Activity;

import com.applovin.mediation.ads.MaxFullscreenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.HashMap;
import java.util.List;

/**
 * A MAX interstitial unit of MaxInterstitialAdManager's waterfall.
 */
public class StandardInterstitialAd extends BaseAdTask {

    public StandardInterstitialAd(String adUnitId, Activity activity, String placement, int index,
                                  HashMap<String, String> extraParameters, BaseAdListener listener,
                                  boolean isFloor, long tag, List<String> exploredIds, float ratio,
                                  double floorRevenue, String name) {
        super(adUnitId, activity, placement, index, extraParameters, listener, isFloor, tag,
                exploredIds, ratio, floorRevenue, name);
    }

    @Override
    protected MaxFullscreenAd createAd() {
        return new MaxInterstitialAd(adUnitId, activity);
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }
}
