package com.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The AdMob custom event as Google Mobile Ads drives it: load for a placementId, then show. */
@RunWith(RobolectricTestRunner.class)
public class AdmobMediationAdapterTest {
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void fillOn() {
        FullScreenAd.fill = true;
        RewardedAd.rewardType = "";
        RewardedAd.rewardAmount = 0;
    }

    private static Bundle server(String parameter) {
        Bundle bundle = new Bundle();
        bundle.putString("parameter", parameter);
        return bundle;
    }

    private class Recorder implements MediationInterstitialAdCallback, MediationRewardedAdCallback {
        public void reportAdClicked() { events.add("clicked"); }
        public void reportAdImpression() { events.add("impression"); }
        public void onAdOpened() { events.add("opened"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdFailedToShow(AdError adError) { events.add("showFailed"); }
        public void onUserEarnedReward(RewardItem item) { events.add("reward " + item.getType() + " " + item.getAmount()); }
    }

    @Test
    public void interstitialLoadsAndShowsForPlacementId() {
        MediationInterstitialAd[] loaded = new MediationInterstitialAd[1];
        new AdmobMediationAdapter().loadInterstitialAd(
                new MediationInterstitialAdConfiguration(activity, server("{\"placementId\":\"ca-app-pub-1/2\"}")),
                new MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>() {
                    public MediationInterstitialAdCallback onSuccess(MediationInterstitialAd ad) { loaded[0] = ad; return new Recorder(); }
                    public void onFailure(AdError error) { events.add("failed " + error.getCode()); }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(loaded[0]);
        loaded[0].showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        loaded[0].showAd(activity);                        // the ad was shown once: the caller hears it fail
        assertEquals(List.of("opened", "impression", "closed", "showFailed"), events);
    }

    @Test
    public void rewardedShowsAndRewards() {
        RewardedAd.rewardType = "coins";
        RewardedAd.rewardAmount = 5;
        MediationRewardedAd[] loaded = new MediationRewardedAd[1];
        new AdmobMediationAdapter().loadRewardedAd(
                new MediationRewardedAdConfiguration(activity, server("{\"placementId\":\"ca-app-pub-1/3\"}")),
                new MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>() {
                    public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) { loaded[0] = ad; return new Recorder(); }
                    public void onFailure(AdError error) { events.add("failed " + error.getCode()); }
                });
        shadowOf(Looper.getMainLooper()).idle();
        loaded[0].showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        loaded[0].showAd(activity);
        assertEquals(List.of("opened", "impression", "reward coins 5", "closed", "showFailed"), events);
    }

    @Test
    public void missingPlacementIdOrNoFillFails() {
        MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback =
                new MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>() {
                    public MediationInterstitialAdCallback onSuccess(MediationInterstitialAd ad) { events.add("loaded"); return null; }
                    public void onFailure(AdError error) { events.add("failed " + error.getCode() + " " + error.getDomain()); }
                };
        AdmobMediationAdapter adapter = new AdmobMediationAdapter();
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, server("{}")), callback);
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, new Bundle()), callback);
        FullScreenAd.fill = false;
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, server("{\"placementId\":\"p\"}")), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed 101 com.adsdk.customadapters.admob.admob2admob",
                "failed 101 com.adsdk.customadapters.admob.admob2admob",
                "failed 3 com.google.android.gms.ads"), events);
    }
}
