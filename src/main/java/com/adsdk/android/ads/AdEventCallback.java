package com.adsdk.android.ads;

import android.os.Bundle;

import com.adsdk.android.ads.events.OxAdjustEventTracker;
import com.adsdk.android.ads.events.OxFirebaseEventTracker;

/**
 * The host's analytics sink. Every SDK event reaches onTrackEvent, which by default hands it to the
 * Firebase tracker and, where the host's Adjust tokens name the event, to Adjust. The host answers
 * the install day count and the Adjust tokens.
 *
 * <p>Ad_Impression_Revenue carries: adformat, placement, revenue, aro_revenue, adUnitIdentifier,
 * networkName, ad_platform, networkPlacement, creativeIdentifier.
 */
public abstract class AdEventCallback {

    public void onTrackEvent(String eventName, Bundle params) {
        OxFirebaseEventTracker.getInstance().trackEvent(eventName, params);
        OxAdjustEventTracker.getInstance().trackEvent(eventName, params, getAdjustTokens());
    }

    public abstract int getDayCountSinceInstall();

    public abstract OxAdjustTokens getAdjustTokens();
}
