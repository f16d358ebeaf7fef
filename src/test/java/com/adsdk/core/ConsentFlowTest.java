package com.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;

import com.adsdk.android.ads.gdpr.GDPRTool;
import com.adsdk.android.ads.gdpr.OxConsentManager;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.prilaren.ad.config.OxRemoteConfig;
import com.prilaren.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {
    private final List<Boolean> checks = new ArrayList<>();
    private final List<String> dismissed = new ArrayList<>();

    private Activity startConsent() {
        Activity activity = OxTestSupport.start();
        OxConsentManager.getInstance().initialize(activity, GDPRTool.MAX, "app-1", checks::add);
        OxTestSupport.idle();
        return activity;
    }

    private boolean show(Activity activity, boolean force) {
        boolean shown = OxConsentManager.getInstance().showConsentDialog(activity, force, () -> dismissed.add("dismiss"));
        OxTestSupport.idle();
        return shown;
    }

    private static int storedChoice(Context context) {
        return context.getSharedPreferences("prilaren_preferences", Context.MODE_PRIVATE).getInt("pref_custom_consent_string", -1);
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void unforcedPrivacyDialogAppearsOnlyUntilAChoiceIsStored() {
        Activity activity = startConsent();
        assertEquals(Collections.singletonList(true), checks);
        assertTrue(show(activity, false));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof ConsentPrivacyDialog);

        // More leads to the options; Back with the box unchecked stores "no" and returns to the privacy dialog.
        privacy.findViewById(R.id.prilaren_consent_privacy_more).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options instanceof ConsentDialog);
        ((CheckBox) options.findViewById(R.id.prilaren_consent_cb)).setChecked(false);
        options.findViewById(R.id.prilaren_consent_back).performClick();
        OxTestSupport.idle();
        assertEquals(0, storedChoice(activity));
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
        assertTrue(dismissed.isEmpty());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof ConsentPrivacyDialog);

        again.findViewById(R.id.prilaren_consent_privacy_accept).performClick();
        OxTestSupport.idle();
        assertEquals(1, storedChoice(activity));
        assertEquals(Collections.singletonList("dismiss"), dismissed);
        assertFalse(ConsentManager.getInstance(activity).isDialogShowing());

        assertFalse(show(activity, false));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void outsideTheGdprRegionNothingIsShown() {
        Activity activity = startConsent();
        assertEquals(Collections.singletonList(false), checks);
        assertFalse(show(activity, true));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void onAdMobTheRemoteGeoConsentDecidesBothTheCheckAndTheDialog() {
        Activity activity = OxTestSupport.start();
        OxRemoteConfig.getInstance().onFetchCompleted(activity, java.util.Map.of("ad_geo_consent", 1, "ad_md_style", 1));
        OxConsentManager.getInstance().initialize(activity, GDPRTool.UMP, "app-1", checks::add);
        OxTestSupport.idle();
        assertTrue(AdMobSdk.getInstance().isSdkInitialed());
        assertFalse(MaxSdkProvider.getSharedInstance().isSdkInitialed());
        assertEquals(Collections.singletonList(true), checks);

        assertTrue(show(activity, true));
        ShadowDialog.getLatestDialog().findViewById(R.id.prilaren_consent_save).performClick();
        OxTestSupport.idle();
        assertEquals(Collections.singletonList("dismiss"), dismissed);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
    }
}
