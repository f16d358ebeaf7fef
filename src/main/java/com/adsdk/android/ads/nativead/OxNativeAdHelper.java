package com.adsdk.android.ads.nativead;

import android.app.Activity;

import com.adsdk.core.BaseAdHelper;

/**
 * Base of native-ad helpers; BaseAdHelper registers it for network changes like the full-screen
 * formats.
 */
public abstract class OxNativeAdHelper extends BaseAdHelper {

    public OxNativeAdHelper(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }
}
