package com.prilaren.firebase.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import com.adsdk.android.ads.AdEventCallback;
import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.OxAdjustTokens;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adsdk.android.ads.events.OxFirebaseEventTracker;
import com.adsdk.core.OxTestSupport;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType;
import com.iabtcf.encoder.TCStringEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OxFirebasePluginTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Plays Adjust's backend: the install's attribution network. */
    private static void attributedTo(String network) {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = network;
        Adjust.setAttribution(network == null ? null : attribution);
    }

    @After
    public void reset() {
        attributedTo(null);
        OxAdSdkManager.getInstance().setIsLogFirebaseAdImpressionEvent(true);
    }

    private List<String> logged(String name) {
        List<String> out = new ArrayList<>();
        for (Pair<String, Bundle> e : FirebaseAnalytics.getInstance(context).events) {
            if (e.first.equals(name)) out.add(String.valueOf(e.second));
        }
        return out;
    }

    @Test
    public void sdkEventsAndUserPropertiesReachFirebaseWithAnAdImpressionCopyForGoogleUsers() throws Exception {
        Activity activity = OxTestSupport.start();
        OxAdSdkManager.getInstance().initialize(activity, 0, null);
        OxAdSdkManager.getInstance().setAdEventCallback(new AdEventCallback() {
            @Override
            public int getDayCountSinceInstall() {
                return 0;
            }

            @Override
            public OxAdjustTokens getAdjustTokens() {
                return null;
            }
        });
        attributedTo("Google Ads ACI");
        AdEventUtil.trackAdImpressionEvent("interstitial", "[inter]", "level_end", "AppLovin", "c1", "INTER",
                1, 10, "USD", 0.05, 0);
        OxFirebaseEventTracker.getInstance().setUserProperty("adjust_id", "adid-1");

        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(activity);
        assertEquals(1, logged("Ad_Impression_Revenue").size());
        Bundle copy = null;
        for (Pair<String, Bundle> e : firebase.events) {
            if (e.first.equals("ad_impression")) copy = e.second;
        }
        assertEquals(0.05, copy.getDouble("value"), 1e-9);
        assertEquals("USD", copy.getString("currency"));
        assertEquals("interstitial", copy.getString("ad_format"));
        assertEquals("AppLovin", copy.getString("ad_source"));
        assertEquals("adid-1", firebase.userProperties.get("adjust_id"));
    }

    @Test
    public void adImpressionCopyNeedsTheFlagAndAGoogleNetwork() throws Exception {
        Bundle params = new Bundle();
        params.putDouble("aro_revenue", 0.01);
        OxFirebasePlugin.INSTANCE.trackEvent(context, "Ad_Impression_Revenue", params);
        attributedTo("Organic");
        OxFirebasePlugin.INSTANCE.trackEvent(context, "Ad_Impression_Revenue", params);
        attributedTo("google");
        OxFirebasePlugin.INSTANCE.trackEvent(context, "ad_impression_revenue", params);
        OxAdSdkManager.getInstance().setIsLogFirebaseAdImpressionEvent(false);
        OxFirebasePlugin.INSTANCE.trackEvent(context, "Ad_Impression_Revenue", params);
        assertEquals(0, logged("ad_impression").size());
        OxAdSdkManager.getInstance().setIsLogFirebaseAdImpressionEvent(true);
        OxFirebasePlugin.INSTANCE.trackEvent(context, "Ad_Impression_Revenue", params);
        assertEquals(1, logged("ad_impression").size());
        assertEquals(4, logged("Ad_Impression_Revenue").size());
    }

    private static String tcString(int policyVersion, int... pubPurposes) {
        TCStringEncoder.Builder builder = TCStringEncoder.newBuilder().version(2).tcfPolicyVersion(policyVersion)
                .cmpId(1).cmpVersion(1).consentLanguage("EN").vendorListVersion(1).publisherCC("DE");
        for (int p : pubPurposes) builder.addPubPurposesConsent(p);
        return builder.encode();
    }

    private Map<ConsentType, ConsentStatus> consentAfter(String tcString) {
        OxFirebasePlugin.INSTANCE.logTCFConsent(context, tcString);
        return FirebaseAnalytics.getInstance(context).consent;
    }

    @Test
    public void tcfBelowPolicy4MapsPurposes1And3With4AndLeavesAdUserDataOut() {
        Map<ConsentType, ConsentStatus> consent = consentAfter(tcString(2, 1, 3, 7));
        assertEquals(ConsentStatus.GRANTED, consent.get(ConsentType.ANALYTICS_STORAGE));
        assertEquals(ConsentStatus.GRANTED, consent.get(ConsentType.AD_STORAGE));
        assertEquals(ConsentStatus.DENIED, consent.get(ConsentType.AD_PERSONALIZATION));
        assertFalse(consent.containsKey(ConsentType.AD_USER_DATA));
    }

    @Test
    public void tcfPolicy4GrantsAdUserDataOnlyWithPurposes1And7() {
        Map<ConsentType, ConsentStatus> consent = consentAfter(tcString(4, 1, 3, 4));
        assertEquals(ConsentStatus.GRANTED, consent.get(ConsentType.AD_PERSONALIZATION));
        assertEquals(ConsentStatus.DENIED, consent.get(ConsentType.AD_USER_DATA));
        consent = consentAfter(tcString(4, 1, 7));
        assertEquals(ConsentStatus.GRANTED, consent.get(ConsentType.AD_USER_DATA));
        assertEquals(ConsentStatus.DENIED, consent.get(ConsentType.AD_PERSONALIZATION));
        consent = consentAfter(tcString(4, 3, 4, 7));
        assertEquals(ConsentStatus.DENIED, consent.get(ConsentType.ANALYTICS_STORAGE));
        assertEquals(ConsentStatus.DENIED, consent.get(ConsentType.AD_STORAGE));
        assertEquals(ConsentStatus.DENIED, consent.get(ConsentType.AD_USER_DATA));
    }

    @Test
    public void malformedTcStringSetsNoConsent() {
        assertTrue(consentAfter("not a tc string").isEmpty());
    }

    @Test
    public void firebaseIdIsFetchedOnceThenAnsweredFromStore() {
        assertEquals("", OxFirebasePlugin.INSTANCE.getFirebaseId(context));
        shadowOf(Looper.getMainLooper()).idle();
        String id = OxFirebasePlugin.INSTANCE.getFirebaseId(context);
        assertFalse(id.isEmpty());
        assertEquals(id, OxFirebasePreferenceManager.getInstance(context).getFirebaseId());
        assertEquals(id, FirebaseAnalytics.getInstance(context).getAppInstanceId().getResult());
    }
}
