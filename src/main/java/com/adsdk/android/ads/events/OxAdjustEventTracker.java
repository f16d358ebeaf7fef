package com.adsdk.android.ads.events;

import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.adsdk.android.ads.OxAdjustTokens;

/**
 * The Adjust attribution of this install (network, campaign, Adjust id); each is null until Adjust has one.
 * SDK events whose name has a token in the host's OxAdjustTokens go to Adjust as that token's event.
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

    /** Sends nothing when the event has no token; the revenue is the bundle's "revenue" or "value", in USD. */
    public void trackEvent(String eventName, Bundle params, OxAdjustTokens tokens) {
        String token = tokens == null ? null : tokens.getAdjustTokenMap().get(eventName);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        AdjustEvent event = new AdjustEvent(token);
        if (params != null && (params.containsKey("revenue") || params.containsKey("value"))) {
            event.setRevenue(params.getDouble(params.containsKey("revenue") ? "revenue" : "value"), "USD");
        }
        Adjust.trackEvent(event);
    }
}
