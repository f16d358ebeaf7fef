package com.adsdk.android.ads.events;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

/**
 * The Adjust attribution of this install (network, campaign, Adjust id); each is null until Adjust has one.
 */
public class OxAdjustEventTracker {
    private static volatile OxAdjustEventTracker instance;

    public static OxAdjustEventTracker getInstance() {
        if (instance == null) {
            synchronized (OxAdjustEventTracker.class) {
                if (instance == null) {
                    instance = new OxAdjustEventTracker();
                }
            }
        }
        return instance;
    }

    public String getNetworkByAttribution() {
        AdjustAttribution attribution = Adjust.getAttribution();
        return attribution == null ? null : attribution.network;
    }

    public String getCampaignByAttribution() {
        AdjustAttribution attribution = Adjust.getAttribution();
        return attribution == null ? null : attribution.campaign;
    }

    public String getAdidByAttribution() {
        AdjustAttribution attribution = Adjust.getAttribution();
        return attribution == null ? null : attribution.adid;
    }
}
