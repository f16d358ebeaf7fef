package com.adsdk.android.ads.events;

import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.core.Logger2;

import java.lang.reflect.Method;

/**
 * Hands events and user properties to the Firebase plug-in (com.prilaren.firebase.plugin.OxFirebasePlugin)
 * when it is packaged; without it, or before the SDK has a context, they are dropped.
 */
public class OxFirebaseEventTracker {
    private static volatile OxFirebaseEventTracker instance;
    private Object plugin;
    private Method trackEvent;
    private Method setUserProperty;

    private OxFirebaseEventTracker() {
        try {
            Class<?> pluginClass = Class.forName("com.prilaren.firebase.plugin.OxFirebasePlugin");
            plugin = pluginClass.getField("INSTANCE").get(null);
            trackEvent = pluginClass.getMethod("trackEvent", Context.class, String.class, Bundle.class);
            setUserProperty = pluginClass.getMethod("setUserProperty", Context.class, String.class, String.class);
        } catch (Throwable e) {
            Logger2.logDebug("OxFirebasePlugin not found");
        }
    }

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
        invoke(trackEvent, eventName, params);
    }

    public void setUserProperty(String key, String value) {
        invoke(setUserProperty, key, value);
    }

    private void invoke(Method method, Object a, Object b) {
        Context context = OxAdSdkManager.getInstance().getContext();
        if (method == null || context == null) {
            return;
        }
        try {
            method.invoke(plugin, context, a, b);
        } catch (Throwable e) {
            Logger2.logError("Internal error in OxFirebasePlugin:" + e);
        }
    }
}
