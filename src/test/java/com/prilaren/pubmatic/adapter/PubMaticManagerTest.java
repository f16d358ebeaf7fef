package com.prilaren.pubmatic.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.zenderio.clear.cube.free.card.puzzle.sort.match.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PubMaticManagerTest {
    @Test
    public void initSetsPlayStoreUrlAndTestModeSetsBothExtras() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PubMaticManager.INSTANCE.init(activity);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                OpenWrapSDK.applicationInfo.getStoreURL().toString());

        MaxInterstitialAd interstitial = new MaxInterstitialAd("inter", activity);
        PubMaticManager.INSTANCE.enableInterstitialTest(interstitial, true);
        assertEquals(true, interstitial.getLocalExtraParameter("pm_test_mode"));
        assertEquals(true, interstitial.getLocalExtraParameter("pm_enable_response_debugging"));

        MaxRewardedAd rewarded = MaxRewardedAd.getInstance("rewarded", activity);
        PubMaticManager.INSTANCE.enableRewardedTest(rewarded, false);
        assertEquals(false, rewarded.getLocalExtraParameter("pm_test_mode"));
        assertEquals(false, rewarded.getLocalExtraParameter("pm_enable_response_debugging"));
    }
}
