package com.adsdk.core;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;

/**
 * A unit listed in the native-to-interstitial ids: requested and shown full screen like an
 * interstitial, and tracked as "native".
 */
public class AltAdTask extends StandardInterstitialAd {

    public AltAdTask(String adUnitId, Activity activity, String placement, int index,
                     HashMap<String, String> extraParameters, BaseAdListener listener, long tag,
                     String name) {
        super(adUnitId, activity, placement, index, extraParameters, listener, false, tag, null, 0f, 0, name);
    }

    @Override
    public String getAdType() {
        return "native";
    }
}
