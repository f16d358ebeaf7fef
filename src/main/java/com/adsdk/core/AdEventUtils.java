/*
 * Static helpers that pass event tracking and install-age queries to the event callback registered
 * on the shared SDK manager, and do nothing or return a default when no callback is registered.
 */
package com.adsdk.core;

import android.os.Bundle;

import com.adsdk.android.ads.AdEventCallback;
import com.adsdk.android.ads.OxAdSdkManager;

public abstract class AdEventUtils {
    public static AdEventCallback getAdEventCallback2() {
        return OxAdSdkManager.getInstance().getAdEventCallback();
    }

    public static void trackEvent(String eventName, Bundle params) {
        AdEventCallback callback = getAdEventCallback2();
        if (callback != null) {
            callback.onTrackEvent(eventName, params);
        }
    }

    public static int getDayCountSinceInstall() {
        AdEventCallback callback = getAdEventCallback2();
        // -1 stands for "no callback registered", not a real day count.
        return callback == null ? -1 : callback.getDayCountSinceInstall();
    }
}
