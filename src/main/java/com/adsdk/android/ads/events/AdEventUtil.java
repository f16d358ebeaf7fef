package com.adsdk.android.ads.events;

import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.core.AdEventUtils;
import com.adsdk.core.AnalyticsEventNames;
import com.adsdk.core.LtvValueProvider;
import com.adsdk.core.MediationTypePrefs;
import com.google.android.gms.ads.AdValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the SDK's analytics events and hands them to the host's AdEventCallback. Abbreviations:
 * f = ad format, n = placement name (the ad unit label), p = placement, t = the helper's tag.
 */
public abstract class AdEventUtil {
    private static final Map<String, Integer> counts = new HashMap<>();

    /** How many events of a type of AnalyticsEventNames.eventsByType (1 SDK, 2 consent, 3 test) were tracked. */
    public static int getFrequencyOfEvent(int eventType) {
        List<String> names = AnalyticsEventNames.eventsByType.get(eventType);
        if (names == null) {
            return 0;
        }
        int total = 0;
        synchronized (counts) {
            for (String name : names) {
                Integer c = counts.get(name);
                total += c == null ? 0 : c;
            }
        }
        return total;
    }

    /** An event of the game itself. */
    public static void trackClientEvent(String eventName, Bundle bundle) {
        send(eventName, bundle);
    }

    public static void trackAdEvent(String eventName, Bundle bundle) {
        send(eventName, bundle);
    }

    public static void trackAdRequestEvent(String f, String n, String p, int layers, long t, String status, boolean preload) {
        track("Ad_Request", f, n, p, t, "layers", layers, "status", status, "preload", preload);
    }

    public static void trackAdLoadedEvent(String f, String n, String p, long duration, String networkName, String creativeId,
                                          String adFormat, int layer, long count, String currency, double revenue, long t) {
        track("Ad_Loaded", f, n, p, t, "duration", duration, "networkName", networkName, "creativeId", creativeId,
                "adType", adFormat, "layer", layer, "count", count, "currency", currency, "revenue", revenue);
    }

    public static void trackAdLoadFailedEvent(String f, String n, String p, String message, long duration, long t) {
        track("Ad_Failed", f, n, p, t, "message", message, "duration", duration);
    }

    /** Also reports Ad_Impression_Revenue and adds the revenue to the lifetime ad value. */
    public static void trackAdImpressionEvent(String f, String n, String p, String networkName, String creativeId,
                                              String adFormat, int layer, long duration, String currency, double revenue, long t) {
        track("Ad_Impression", f, n, p, t, "networkName", networkName, "creativeId", creativeId, "adType", adFormat,
                "layer", layer, "duration", duration, "currency", currency, "revenue", revenue);
        Bundle b = new Bundle();
        b.putString("adformat", f);
        b.putString("placement", p);
        b.putDouble("revenue", revenue);
        b.putDouble("aro_revenue", revenue);
        b.putString("adUnitIdentifier", n);
        b.putString("networkName", networkName);
        b.putString("ad_platform", platformName());
        b.putString("networkPlacement", adFormat);
        b.putString("creativeIdentifier", creativeId);
        send("Ad_Impression_Revenue", b);
        LtvValueProvider.addRevenue(revenue);
    }

    public static void trackAdCloseEvent(String f, String n, String p, String networkName, String creativeId, String adFormat,
                                         int layer, long duration, String currency, double revenue, long closeDuration, long t) {
        track("Ad_Close", f, n, p, t, "networkName", networkName, "creativeId", creativeId, "adType", adFormat, "layer", layer,
                "duration", duration, "currency", currency, "revenue", revenue, "closeDuration", closeDuration);
    }

    public static void trackAdClickEvent(String f, String n, String p, String networkName, String creativeId, String adFormat,
                                         int layer, String currency, double revenue, long t) {
        track("Ad_Click", f, n, p, t, "networkName", networkName, "creativeId", creativeId, "adType", adFormat, "layer", layer,
                "currency", currency, "revenue", revenue);
    }

    public static void trackAdShowFailedEvent(String f, String n, String p, String networkName, String creativeId, String adFormat,
                                              int layer, String currency, String error, long duration, long t) {
        track("Ad_Show_Failed", f, n, p, t, "networkName", networkName, "creativeId", creativeId, "adType", adFormat,
                "layer", layer, "currency", currency, "error", error, "duration", duration);
    }

    public static void trackAdShowEvent(String f, String n, String p, String reason, long duration, boolean ready, long t, String errorCode) {
        track("Ad_Show", f, n, p, t, "reason", reason, "duration", duration, "ready", ready, "errorCode", errorCode);
    }

    public static void trackAdShowEvent(String f, String n, String p, String reason, String status, String error, boolean retry,
                                        long duration, boolean ready, long t, String errorCode) {
        track("Ad_Show", f, n, p, t, "reason", reason, "status", status, "error", error, "retry", retry, "duration", duration,
                "ready", ready, "errorCode", errorCode);
    }

    public static void trackAdShowingEvent(String f, String n, String p, String networkName, String creativeId, long t, String adUnitId) {
        track("Ad_Showing", f, n, p, t, "networkName", networkName, "creativeId", creativeId, "adUnitId", adUnitId);
    }

    public static void trackAdGottenCredit(String f, String n, String p, String networkName, String network, String creativeId,
                                           int precision, String currency, double revenue, long t) {
        track("Ad_GottenCredit", f, n, p, t, "networkPlacement", networkName, "networkName", network, "creativeId", creativeId,
                "precision", precision, "currency", currency, "revenue", revenue);
    }

    public static void trackListenerInterruptEvent(String f, String n, String p, String event, String reason, long t) {
        track("Listener_Interrupt", f, n, p, t, "event", event, "reason", reason);
    }

    public static void trackAdMemoryLimitedEvent(String f, String adUnitId, String p, long t) {
        track("Ad_Memory_Limited", f, adUnitId, p, t, "memory", com.adsdk.android.ads.util.AppUtils.getAvailableMemory());
    }

    public static void trackDeleteExpireAdEvent(String f, String adUnitIds, String p, long t, int left, int removed) {
        track("Delete_Expire_Ad", f, adUnitIds, p, t, "left", left, "removed", removed);
    }

    public static void trackReplaceAdEvent(String f, String oldId, String newId, double oldRevenue, double newRevenue, long t,
                                           String model, int size) {
        track("Delete_Replace_Ad", f, newId, null, t, "oldId", oldId, "oldRevenue", oldRevenue, "newRevenue", newRevenue,
                "model", model, "size", size);
    }

    public static void trackInitSdkEvent(Context context, long duration, boolean webViewInstalled) {
        track("Init_Sdk", null, null, null, 0, "duration", duration, "webview", webViewInstalled, "platform", platformName());
    }

    public static void trackFirebaseConfigChangeLog(String explored, String addIds, String native2InterIds, String disableIds, String error) {
        track("Ad_Firebase_Config_Change", null, null, null, 0, "explored", explored, "addIds", addIds,
                "native2InterIds", native2InterIds, "disableIds", disableIds, "error", error);
    }

    public static void trackActivityRecordTest(String activity, String state) {
        track("Ad_Activity_Record_Test", null, null, null, 0, "activity", activity, "state", state);
    }

    public static void trackGetInstallDaysErrorLog(String message) {
        track("Ad_Get_Install_Day_Error", null, null, null, 0, "message", message);
    }

    public static void logAdUserValueError(String userValueId, String segmentName, String message) {
        track("Ad_User_Value_Error", null, null, null, 0, "userValueId", userValueId, "segmentName", segmentName, "message", message);
    }

    public static void trackAdAdapterRequestEvent(String f, String n, String p, int layers, long t) {
        track("Ad_Adapter_Request", f, n, p, t, "layers", layers);
    }

    public static void trackAdAdapterLoadedEvent(String f, String adUnitId, String p, long duration, String networkPlacement,
                                                 String networkName, String creativeId, int layer, long count, String currency,
                                                 double revenue, long t) {
        track("Ad_Adapter_Loaded", f, adUnitId, p, t, "duration", duration, "networkPlacement", networkPlacement,
                "networkName", networkName, "creativeId", creativeId, "layer", layer, "count", count, "currency", currency,
                "revenue", revenue);
    }

    public static void trackAdAdapterLoadFailedEvent(String f, String adUnitId, String p, String message, long duration, long t) {
        track("Ad_Adapter_Failed", f, adUnitId, p, t, "message", message, "duration", duration);
    }

    public static void trackAdAdapterClickEvent(String f, String adUnitId, String p, String networkPlacement, String networkName,
                                                String creativeId, int layer, String currency, double revenue, long t, long showTag) {
        track("Ad_Adapter_Click", f, adUnitId, p, t, "networkPlacement", networkPlacement, "networkName", networkName,
                "creativeId", creativeId, "layer", layer, "currency", currency, "revenue", revenue, "showTag", showTag);
    }

    public static void trackAdAdapterCloseEvent(String f, String adUnitId, String p, String networkPlacement, String networkName,
                                                String creativeId, int layer, long count, String currency, double revenue,
                                                long duration, long t, long showTag) {
        track("Ad_Adapter_Close", f, adUnitId, p, t, "networkPlacement", networkPlacement, "networkName", networkName,
                "creativeId", creativeId, "layer", layer, "count", count, "currency", currency, "revenue", revenue,
                "duration", duration, "showTag", showTag);
    }

    public static void trackAdAdapterShowFailedEvent(String f, String adUnitId, String p, String networkPlacement, String networkName,
                                                     String creativeId, int layer, String currency, String error, long duration,
                                                     long t, long showTag) {
        track("Ad_Adapter_Show_Failed", f, adUnitId, p, t, "networkPlacement", networkPlacement, "networkName", networkName,
                "creativeId", creativeId, "layer", layer, "currency", currency, "error", error, "duration", duration,
                "showTag", showTag);
    }

    public static void trackAdAdapterImpressionEvent(String f, String adUnitId, String p, String networkPlacement, String networkName,
                                                     String creativeId, int layer, long count, String currency, double revenue,
                                                     long t, long showTag) {
        track("Ad_Adapter_Impression", f, adUnitId, p, t, "networkPlacement", networkPlacement, "networkName", networkName,
                "creativeId", creativeId, "layer", layer, "count", count, "currency", currency, "revenue", revenue,
                "showTag", showTag);
    }

    public static void trackAdAdapterGottenCredit(String f, String adUnitId, String p, String networkPlacement, String networkName,
                                                  String creativeId, int layer, String currency, double revenue, long t, long showTag) {
        track("Ad_Adapter_GottenCredit", f, adUnitId, p, t, "networkPlacement", networkPlacement, "networkName", networkName,
                "creativeId", creativeId, "layer", layer, "currency", currency, "revenue", revenue, "showTag", showTag);
    }

    /** An AdMob paid event: Ad_Impression_Revenue with the value in USD, added to the lifetime ad value. */
    public static void logAdmobImpressionRevenue(String adUnitId, String f, String adapterName, AdValue adValue, String p,
                                                 long t, long showTag) {
        double revenue = adValue.getValueMicros() / 1_000_000.0;
        Bundle b = new Bundle();
        b.putString("adformat", f);
        b.putString("placement", p);
        b.putDouble("revenue", revenue);
        b.putDouble("aro_revenue", revenue);
        b.putString("currency", adValue.getCurrencyCode());
        b.putInt("precision", adValue.getPrecisionType());
        b.putString("adUnitIdentifier", adUnitId);
        b.putString("networkName", adapterName);
        b.putString("ad_platform", "admob");
        b.putString("networkPlacement", adUnitId);
        send("Ad_Impression_Revenue", b);
        LtvValueProvider.addRevenue(revenue);
    }

    private static String platformName() {
        Context context = OxAdSdkManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        return MediationTypePrefs.getMediationType(context) == 1 ? "admob" : "max";
    }

    /** Puts f, n, p and t, then the key/value pairs, into a bundle and sends it. */
    private static void track(String eventName, String f, String n, String p, long t, Object... pairs) {
        Bundle b = new Bundle();
        if (f != null) b.putString("adformat", f);
        if (n != null) b.putString("placement_name", n);
        if (p != null) b.putString("placement", p);
        if (t != 0) b.putLong("tag", t);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object v = pairs[i + 1];
            if (v instanceof String) b.putString(key, (String) v);
            else if (v instanceof Integer) b.putInt(key, (Integer) v);
            else if (v instanceof Long) b.putLong(key, (Long) v);
            else if (v instanceof Double) b.putDouble(key, (Double) v);
            else if (v instanceof Boolean) b.putBoolean(key, (Boolean) v);
        }
        send(eventName, b);
    }

    private static void send(String eventName, Bundle bundle) {
        synchronized (counts) {
            Integer c = counts.get(eventName);
            counts.put(eventName, c == null ? 1 : c + 1);
        }
        AdEventUtils.trackEvent(eventName, bundle);
    }
}
