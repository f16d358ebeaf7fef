package com.prilaren.oxforunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.AdEventCallback;
import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.OxAdjustTokens;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.gdpr.GDPRTool;
import com.adsdk.android.ads.util.KeywordsAndUserPropertiesManager;
import com.adsdk.core.AdMobSdk;
import com.adsdk.core.AdRestrictManager;
import com.adsdk.core.ConsentDialog;
import com.adsdk.core.DynamicConfigManager;
import com.adsdk.core.LocalPrefs;
import com.adsdk.core.MaxSdkProvider;
import com.adsdk.core.MediationTypePrefs;
import com.adsdk.core.OxTestSupport;
import com.adsdk.core.SegmentManager;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.prilaren.ad.config.OxRemoteConfig;
import com.prilaren.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each job of the Ox SDK core, as Unity drives it through UnityAdManager on the running MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class UnityAdManagerTest {
    private static final String INIT = "OnSdkInitializedCallback";

    private static List<String> initCallbacks(int expected) {
        OxTestSupport.awaitOxCallbacks(INIT, expected);
        OxTestSupport.settle();
        return OxTestSupport.awaitOxCallbacks(INIT, expected);
    }

    @Test
    public void initChoosesTheBackendReportsOncePerCallAndTheNextStartKeepsIt() {
        Activity activity = OxTestSupport.start();
        UnityAdManager uam = UnityAdManager.getInstance();
        uam.initializeSdkWithPlatform(1);
        assertEquals(1, initCallbacks(1).size());
        assertTrue(AdMobSdk.getInstance().isSdkInitialed());
        assertFalse(MaxSdkProvider.getSharedInstance().isSdkInitialed());

        uam.initializeSdkWithPlatform(1);
        assertEquals(2, initCallbacks(2).size());

        uam.switchMediationPlatform(0);
        assertEquals(3, initCallbacks(3).size());
        assertTrue(MaxSdkProvider.getSharedInstance().isSdkInitialed());
        assertEquals(0, MediationTypePrefs.getMediationType(activity));

        OxTestSupport.start();
        UnityAdManager.getInstance().initializeSdk();
        assertEquals(1, initCallbacks(1).size());
        assertTrue(MaxSdkProvider.getSharedInstance().isSdkInitialed());
        assertFalse(AdMobSdk.getInstance().isSdkInitialed());
    }

    @Test
    public void settingsReachTheBackendAndTheEventCallbackAnswers() {
        Activity activity = OxTestSupport.start();
        UnityAdManager uam = UnityAdManager.getInstance();
        uam.setMute(true);
        uam.enableDebug(true);
        uam.initializeSdkWithPlatform(0);
        initCallbacks(1);

        uam.setUserId("player-7");
        uam.setExtraParameter("test_key", "on");
        uam.setGameLevel(25);
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
        assertTrue(settings.isMuted());
        assertEquals("player-7", settings.getUserIdentifier());
        assertEquals("on", settings.getExtraParameters().get("test_key"));
        assertTrue(settings.isVerboseLoggingEnabled());
        assertTrue(KeywordsAndUserPropertiesManager.getInstance().deepUser);
        uam.showMediationDebugger();
        OxTestSupport.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        OxAdjustTokens tokens = new OxAdjustTokens.Builder().tokenOfTotalAdsRevenue001("tok001").build();
        uam.setAdjustTokens(tokens);
        uam.setDayCountSinceInstall(4);
        AdEventCallback callback = OxAdSdkManager.getInstance().getAdEventCallback();
        assertSame(tokens, callback.getAdjustTokens());
        assertEquals(4, callback.getDayCountSinceInstall());

        List<String> tracked = new ArrayList<>();
        OxAdSdkManager.getInstance().setAdEventCallback(new AdEventCallback() {
            @Override
            public void onTrackEvent(String eventName, Bundle params) {
                tracked.add(eventName);
                callback.onTrackEvent(eventName, params);
            }

            @Override
            public int getDayCountSinceInstall() {
                return callback.getDayCountSinceInstall();
            }

            @Override
            public OxAdjustTokens getAdjustTokens() {
                return callback.getAdjustTokens();
            }
        });
        uam.trackEvent("Level_Up", new Bundle());
        AdEventUtil.trackAdImpressionEvent("rewarded", "unit_a", "shop", "AppLovin", "c1", "REWARDED", 1, 10, "USD", 0.012, 1);
        assertEquals(Arrays.asList("Level_Up", "Ad_Impression", "Ad_Impression_Revenue", "Total_Ads_Revenue_001"), tracked);
        assertEquals(0.012, uam.getLtAdValue(), 1e-9);
        assertTrue(uam.getFrequencyOfEvent(1) >= 2);
        assertEquals("OxAdSdk 1.0.0", uam.getSdkVersion());
    }

    @Test
    public void aFetchedRemoteConfigIsApplied() {
        Activity activity = OxTestSupport.start();
        UnityAdManager.getInstance().initializeSdkWithPlatform(0);
        initCallbacks(1);

        Map<String, Object> config = new HashMap<>();
        config.put("ad_md_style", 1);
        config.put("ad_gdpr_tool", "UMP");
        config.put("Ad_User_Value_Order", "duration");
        config.put("Ad_User_Value_Duration", "1,3,7");
        config.put("Ox_Restrict", "{\"inter\":1}");
        OxRemoteConfig.getInstance().onFetchCompleted(activity, config);
        OxTestSupport.idle();

        assertEquals(1, MediationTypePrefs.getMediationType(activity));
        assertTrue(AdMobSdk.getInstance().isSdkInitialed());
        assertEquals("UMP", activity.getSharedPreferences("PrilaRen_gdpr", Context.MODE_PRIVATE).getString("gdpr_tool", null));
        assertEquals("duration", SegmentManager.getInstance().getStrategyType());
        assertEquals("1,3,7", SegmentManager.getInstance().getValuePeriods());
        assertEquals("{\"inter\":1}", activity.getSharedPreferences("PrilaRen_common_key_values", Context.MODE_PRIVATE)
                .getString("ad_restrict", null));
    }

    @Test
    public void theUserValueStrategyGivesTheMaxInitItsSegment() {
        Activity activity = OxTestSupport.start();
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("ox.sdk.user.value.default.segment", "{'unit_a':'2','unit_b':'4'}");
        Map<String, Object> config = new HashMap<>();
        config.put("Ad_User_Value_Order", "summary");
        config.put("Ad_User_Value_Factor", 2.0);
        config.put("unit_auv_target_segment", 3);
        OxRemoteConfig.getInstance().onFetchCompleted(activity, config);
        UnityAdManager.getInstance().initializeSdkWithPlatform(0);
        initCallbacks(1);

        String segments = AppLovinSdk.getInstance(activity).getInitializationConfiguration().getSegmentCollection().toString();
        assertTrue(segments, segments.contains("120:[6, 4]") || segments.contains("120:[4, 6]"));
        assertTrue(segments, segments.contains("101:[") && segments.contains("104:[1]"));
    }

    @Test
    public void exploreRatiosFollowTheInstallDayAndRestrictionsAreReadFromPrefs() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PrilaRen_common_key_values", Context.MODE_PRIVATE).edit()
                .putString("ad_restrict", "{\"rv\":1}").commit();
        OxTestSupport.start();
        OxTestSupport.installedDaysAgo(5);
        UnityAdManager.getInstance().initializeSdk();
        initCallbacks(1);

        DynamicConfigManager dynamic = DynamicConfigManager.getInstance();
        assertTrue(dynamic.addConfig("inter_explore", "0:{a:0.5,b:0.2};3:{a:1}"));
        assertEquals(Arrays.asList("a"), dynamic.getIds("inter_explore"));
        assertEquals(1f, dynamic.getRatio("inter_explore", "a"), 0f);
        assertEquals(0f, dynamic.getRatio("inter_explore", "b"), 0f);

        assertTrue(AdRestrictManager.getInstance().restrictLoaded);
        assertEquals("{\"rv\":1}", LocalPrefs.getInstance().getAdRestrict());
        assertFalse(AdRestrictManager.getInstance().isRestrictedForLoad("rewarded"));
        assertFalse(AdRestrictManager.getInstance().isRestrictedForShow("rewarded"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentIsCheckedShownSavedAndReachesAppLovinAndUnityAds() {
        Activity activity = OxTestSupport.start();
        UnityAdManager uam = UnityAdManager.getInstance();
        uam.initializeConsent(GDPRTool.MAX, "app-1");
        List<String> check = OxTestSupport.awaitOxCallbacks("OnConsentCheckResult", 1);
        assertEquals(1, check.size());
        assertTrue(check.get(0), check.get(0).contains("\"isSubjectToGDPR\":true"));

        assertTrue(uam.showConsentDialog(true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConsentDialog);
        dialog.findViewById(R.id.prilaren_consent_save).performClick();
        OxTestSupport.idle();
        assertEquals(1, OxTestSupport.awaitOxCallbacks("OnConsentDialogDismiss", 1).size());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertEquals("true", unityAdsConsent(activity));

        uam.setUserConsent(false);
        OxTestSupport.idle();
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
        assertEquals("false", unityAdsConsent(activity));
    }

    static String unityAdsConsent(Context context) {
        return context.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE).getString("gdpr.consent", null);
    }
}
