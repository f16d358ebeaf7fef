/*
 * Hooks an analytics SDK into the ad SDK's event stream. initialize creates the shared analytics
 * instance and wraps the ad manager's current event callback in a forwarder, so every ad event
 * still reaches that earlier callback first. The forwarder sends impression-revenue events to a
 * Unity scene object as JSON and records them as analytics events. On total-revenue events it
 * stores the manager's lifetime ad value as a user property.
 */
package com.welsalin.ad;

import android.content.Context;
import android.os.Bundle;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.adsdk.android.ads.AdEventCallback;
import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.OxAdjustTokens;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class TAPlugin {
    private static ThinkingAnalyticsSDK thinkingAnalytics = null;

    /**
     * The analytics instance is assigned before the forwarder is installed, so any event that
     * reaches the forwarder already sees a non-null instance.
     */
    public static void initialize(Context context, String appId) {
        thinkingAnalytics = ThinkingAnalyticsSDK.sharedInstance(context, appId);
        OxAdSdkManager manager = OxAdSdkManager.getInstance();
        manager.setAdEventCallback(new AdEventForwarder(manager.getAdEventCallback()));
    }

    /**
     * Decorator over the callback that was installed before it: the two getters pass straight
     * through, and onTrackEvent adds its work after the delegate has run.
     */
    private static class AdEventForwarder extends AdEventCallback {
        private final AdEventCallback delegate;

        public AdEventForwarder(AdEventCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onTrackEvent(String name, Bundle params) {
            // The delegate runs first and for every event name, so the ad SDK's existing handling
            // stays the same whatever this class adds afterwards.
            delegate.onTrackEvent(name, params);
            if ("Ad_Impression_Revenue".equals(name)) {
                String json = bundleToJson(params);
                UnityPlayer.UnitySendMessage("WelsaLinAdCallBridge", "OnAdImpressionRevenue", json);
                if (thinkingAnalytics != null) {
                    try {
                        JSONObject properties = new JSONObject();
                        // Only these eight keys are copied. A missing string key yields null, and
                        // JSONObject.put drops a key whose value is null. A missing revenue yields
                        // 0.0 from Bundle.getDouble.
                        properties.put("adformat", params.getString("adformat"));
                        properties.put("placement", params.getString("placement"));
                        properties.put("revenue", params.getDouble("revenue"));
                        properties.put("adUnitIdentifier", params.getString("adUnitIdentifier"));
                        properties.put("networkName", params.getString("networkName"));
                        properties.put("ad_platform", params.getString("ad_platform"));
                        properties.put("networkPlacement", params.getString("networkPlacement"));
                        properties.put("creativeIdentifier", params.getString("creativeIdentifier"));
                        thinkingAnalytics.track(name, properties);
                    } catch (JSONException ignored) {
                    }
                }
            }
            if ("Total_Ads_Revenue_001".equals(name) && thinkingAnalytics != null) {
                try {
                    JSONObject userSet = new JSONObject();
                    // The value is read from the manager, not from the event params, so it is the
                    // manager's running total at the moment of this event.
                    userSet.put("lt_ad_value", OxAdSdkManager.getInstance().getLtAdValue());
                    thinkingAnalytics.user_set(userSet);
                } catch (JSONException ignored) {
                }
            }
        }

        @Override
        public int getDayCountSinceInstall() {
            return delegate.getDayCountSinceInstall();
        }

        @Override
        public OxAdjustTokens getAdjustTokens() {
            return delegate.getAdjustTokens();
        }

        /**
         * Copies every key of the bundle into a JSON object. A null bundle gives "{}", and a value
         * that put rejects, such as a NaN double, is skipped without affecting the other keys.
         */
        private String bundleToJson(Bundle bundle) {
            JSONObject out = new JSONObject();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    try {
                        out.put(key, bundle.get(key));
                    } catch (JSONException ignored) {
                    }
                }
            }
            return out.toString();
        }
    }
}
