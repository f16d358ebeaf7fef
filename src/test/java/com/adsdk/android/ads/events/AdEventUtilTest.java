package com.adsdk.android.ads.events;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.adsdk.android.ads.AdEventCallback;
import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.OxAdjustTokens;
import com.adsdk.core.OxTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdEventUtilTest {

    @Test
    public void impressionRevenueAddsUpAndIsReportedPerCent() {
        Activity activity = OxTestSupport.start();
        OxAdSdkManager.getInstance().initialize(activity, 0, null);
        List<Bundle> revenue = new ArrayList<>();
        List<Double> cents = new ArrayList<>();
        OxAdSdkManager.getInstance().setAdEventCallback(new AdEventCallback() {
            @Override
            public void onTrackEvent(String eventName, Bundle params) {
                if ("Ad_Impression_Revenue".equals(eventName)) revenue.add(params);
                if ("Total_Ads_Revenue_001".equals(eventName)) cents.add(params.getDouble("value"));
            }

            @Override
            public int getDayCountSinceInstall() {
                return 0;
            }

            @Override
            public OxAdjustTokens getAdjustTokens() {
                return null;
            }
        });
        for (int i = 0; i < 4; i++) {
            AdEventUtil.trackAdImpressionEvent("interstitial", "unit_a", "level_end", "AppLovin", "c" + i, "INTER", 1, 5, "USD", 0.004, 9);
        }

        assertEquals(4, revenue.size());
        assertEquals(0.004, revenue.get(0).getDouble("revenue"), 1e-12);
        assertEquals(0.004, revenue.get(0).getDouble("aro_revenue"), 1e-12);
        assertEquals("max", revenue.get(0).getString("ad_platform"));
        assertEquals(1, cents.size());
        assertEquals(0.012, cents.get(0), 1e-9);
        assertEquals(0.016, OxAdSdkManager.getInstance().getLtAdValue(), 1e-9);
    }
}
