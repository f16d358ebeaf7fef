package com.welsalin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.util.Pair;

import com.adsdk.android.ads.AdEventCallback;
import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.OxAdjustTokens;
import com.adsdk.android.ads.interstitial.InterstitialAdListener;
import com.adsdk.android.ads.interstitial.OxInterstitialAdHelper;
import com.adsdk.core.OxTestSupport;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.unity3d.player.UnityPlayer;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TAPluginTest {
    @After
    public void reset() {
        MaxFullscreenAd.revenue = 0.001;
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            OxTestSupport.idle();
            Thread.yield();
        }
    }

    @Test
    public void paidImpressionReachesUnityAndTaWhileTheWrappedCallbackStillGetsEveryEvent() throws Exception {
        Activity activity = OxTestSupport.start();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        OxAdSdkManager.getInstance().initialize(activity, 0, null);
        List<String> hostEvents = new ArrayList<>();
        OxAdSdkManager.getInstance().setAdEventCallback(new AdEventCallback() {
            @Override
            public void onTrackEvent(String name, Bundle params) {
                hostEvents.add(name);
            }

            @Override
            public int getDayCountSinceInstall() {
                return 3;
            }

            @Override
            public OxAdjustTokens getAdjustTokens() {
                return null;
            }
        });
        TAPlugin.initialize(activity, "ta-app");
        assertEquals(3, OxAdSdkManager.getInstance().getAdEventCallback().getDayCountSinceInstall());

        MaxFullscreenAd.revenue = 0.02;
        OxInterstitialAdHelper ad = OxInterstitialAdHelper.createAd(activity, "inter-ta");
        ad.setAdListener(new InterstitialAdListener() {
        });
        ad.loadAd("level_end");
        await(ad::isReady);
        ad.showAd("level_end");
        await(() -> hostEvents.contains("Total_Ads_Revenue_001"));

        List<String> revenue = new ArrayList<>();
        for (String[] m : UnityPlayer.sentMessages) {
            if (m[0].equals("WelsaLinAdCallBridge") && m[1].equals("OnAdImpressionRevenue")) revenue.add(m[2]);
        }
        assertEquals(1, revenue.size());
        JSONObject sent = new JSONObject(revenue.get(0));
        assertEquals("level_end", sent.getString("placement"));
        assertEquals(0.02, sent.getDouble("revenue"), 1e-9);

        ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(activity, "ta-app");
        Pair<String, JSONObject> tracked = ta.events.get(ta.events.size() - 1);
        assertEquals("Ad_Impression_Revenue", tracked.first);
        assertEquals("level_end", tracked.second.getString("placement"));
        assertEquals(0.02, tracked.second.getDouble("revenue"), 1e-9);
        assertEquals(OxAdSdkManager.getInstance().getLtAdValue(), ta.userProperties.getDouble("lt_ad_value"), 1e-9);

        assertTrue(hostEvents.toString(), hostEvents.contains("Ad_Impression_Revenue"));
        assertTrue(hostEvents.toString(), hostEvents.contains("Ad_Impression"));
    }
}
