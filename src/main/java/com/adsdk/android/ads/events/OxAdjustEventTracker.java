package com.adsdk.android.ads.events;

/**
 * The Adjust attribution of this install (network, campaign, Adjust id). The Adjust plug-in that
 * would report it is not packaged here, so each stays null (unknown).
 */
public class OxAdjustEventTracker {
    private static volatile OxAdjustEventTracker instance;

    private String network;
    private String campaign;
    private String adid;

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
        return network;
    }

    public String getCampaignByAttribution() {
        return campaign;
    }

    public String getAdidByAttribution() {
        return adid;
    }
}
