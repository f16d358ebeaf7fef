package com.adsdk.android.ads.events;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.core.OxTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OxAdjustEventTrackerTest {
    @After
    public void reset() {
        Adjust.setAttribution(null);
    }

    @Test
    public void adjustAttributionBecomesTheMaxInitChannelAndCampaign() {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Google Ads ACI";
        attribution.campaign = "spring";
        Adjust.setAttribution(attribution);
        Activity activity = OxTestSupport.start();
        OxAdSdkManager.getInstance().initialize(activity, 0, null);
        OxTestSupport.idle();

        String saved = activity.getSharedPreferences("PrilaRen_keywords_and_user_properties", Context.MODE_PRIVATE)
                .getString("keywords_json", "");
        assertTrue(saved, saved.contains("\"channel\":\"Google Ads ACI\"") && saved.contains("\"campaign\":\"spring\""));
    }
}
