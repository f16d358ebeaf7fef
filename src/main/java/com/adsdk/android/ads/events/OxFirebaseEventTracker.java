package com.adsdk.android.ads.events;

import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.OxAdSdkManager;
import com.prilaren.firebase.plugin.OxFirebasePlugin;

/**
 * Hands events and user properties to the Firebase plug-in; before the SDK has a context they are dropped.
 */
public class OxFirebaseEventTracker {
    private static volatile OxFirebaseEventTracker instance;

    public static OxFirebaseEventTracker getInstance() {
        if (instance == null) {
            synchronized (OxFirebaseEventTracker.class) {
                if (instance == null) {
                    instance = new OxFirebaseEventTracker();
                }
            }
        }
        return instance;
    }

    public void trackEvent(String eventName, Bundle params) {
        Context context = OxAdSdkManager.getInstance().getContext();
        if (context != null) {
            OxFirebasePlugin.INSTANCE.trackEvent(context, eventName, params);
        }
    }

    public void setUserProperty(String key, String value) {
        Context context = OxAdSdkManager.getInstance().getContext();
        if (context != null) {
            OxFirebasePlugin.INSTANCE.setUserProperty(context, key, value);
        }
    }
}
