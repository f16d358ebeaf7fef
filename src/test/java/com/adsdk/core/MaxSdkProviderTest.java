package com.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.adsdk.android.ads.OxAdSdkManager;
import com.applovin.sdk.AppLovinSdk;
import com.prilaren.ad.config.OxRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** What the MAX init is given: segments from the app version, the keywords and the user-value strategy. */
@RunWith(RobolectricTestRunner.class)
public class MaxSdkProviderTest {

    private static String initSegments(Activity activity) {
        OxTestSupport.idle();
        return AppLovinSdk.getInstance(activity).getInitializationConfiguration().getSegmentCollection().toString();
    }

    @Test
    public void remoteKeywordsStopAtTheFirstMalformedOneAndTheUserValueSegmentStays() {
        Activity activity = OxTestSupport.start();
        org.robolectric.Shadows.shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData
                .putString("ox.sdk.user.value.default.segment", "{'unit_a':'2'}");
        Map<String, Object> config = new HashMap<>();
        config.put("ad_keywords", "3:9,vip,4:1");
        config.put("Ad_User_Value_Order", "quantity");
        config.put("unit_a" + UserValueConstants.SEGMENT_KEY, 7);
        OxRemoteConfig.getInstance().onFetchCompleted(activity, config);
        OxAdSdkManager.getInstance().initialize(activity, 0, null);

        String segments = initSegments(activity);
        assertTrue(segments, segments.startsWith("[100:["));
        assertTrue(segments, segments.contains("3:[9]"));
        assertTrue(segments, !segments.contains("4:[1]") && !segments.contains("101:"));
        assertTrue(segments, segments.contains(UserValueConstants.DEFAULT_SEGMENT_VALUE + ":[7]"));
    }

    @Test
    public void storedUserPropertiesReachTheFirstInitKeywords() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PrilaRen_keywords_and_user_properties", Context.MODE_PRIVATE).edit()
                .putString("keywords_json", "{\"deep_user\":true,\"daily_level\":2}")
                .putLong("last_load_timestamp", System.currentTimeMillis() / 86_400_000L).commit();
        Activity activity = OxTestSupport.start();
        OxAdSdkManager.getInstance().initialize(activity, 0, null);

        String segments = initSegments(activity);
        assertTrue(segments, segments.contains("101:[2]"));
        assertTrue(segments, segments.contains("102:[1]"));
        assertTrue(segments, segments.contains("104:[1]"));
        assertEquals(segments, -1, segments.indexOf("103:"));
    }
}
