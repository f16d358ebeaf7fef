package com.prilaren.oxforunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsdk.android.ads.AdEventCallback;
import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.OxAdjustTokens;
import com.adsdk.android.ads.interstitial.OxInterstitialAdHelper;
import com.adsdk.android.ads.util.ApsAdCallback;
import com.adsdk.android.ads.util.OxApsAdManager;
import com.adsdk.core.HandlerThreads;
import com.adsdk.core.MaxSdkProvider;
import com.adjust.sdk.Adjust;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.player.UnityPlayer;
import com.welsalin.utils.AdUtils;
import com.zenderio.clear.cube.free.card.puzzle.sort.match.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The ad formats as the game drives them: UnityAdManager on the running MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class UnityAdFormatsTest {
    private Activity activity;
    private final UnityAdManager unity = UnityAdManager.getInstance();
    private final List<Bundle> revenue = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The device is online.
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        UnityPlayer.sentMessages.clear();
    }

    @After
    public void reset() {
        MaxFullscreenAd.fill = true;
        MaxFullscreenAd.revenue = 0.001;
        FullScreenAd.fill = true;
        MaxRewardedAd.rewardLabel = "";
        MaxRewardedAd.rewardAmount = 0;
        RewardedAd.rewardType = "";
        RewardedAd.rewardAmount = 0;
    }

    private void platform(int platform) {
        unity.initializeSdkWithPlatform(platform);
        idle();
        OxAdSdkManager.getInstance().setAdEventCallback(new AdEventCallback() {
            @Override
            public void onTrackEvent(String name, Bundle params) {
                if ("Ad_Impression_Revenue".equals(name)) revenue.add(params);
            }

            @Override
            public com.adsdk.android.ads.OxAdjustTokens getAdjustTokens() {
                return null;
            }

            @Override
            public int getDayCountSinceInstall() {
                return -1;
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The callback types that Unity heard for an ad id, waiting up to 2 s for the expected ones. */
    private static List<String> heard(String adId, String... waitFor) {
        long end = System.currentTimeMillis() + 2000;
        List<String> types;
        do {
            idle();
            types = new ArrayList<>();
            synchronized (UnityPlayer.sentMessages) {
                for (String[] m : UnityPlayer.sentMessages) {
                    try {
                        JSONObject json = new JSONObject(m[2]);
                        if ("OnOxCallback".equals(m[1]) && adId.equals(json.optString("ad_id"))) {
                            types.add(json.getString("type") + (json.has("reward_label")
                                    ? " " + json.getString("reward_label") + " " + json.getInt("reward_amount") : ""));
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            if (types.containsAll(List.of(waitFor))) return types;
            Thread.yield();
        } while (System.currentTimeMillis() < end);
        return types;
    }

    private static void later(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void interstitialOnMaxLoadsShowsAndPays() {
        platform(0);
        unity.loadInterstitial("inter-max", "level_end");
        assertTrue(heard("inter-max", "OnInterstitialLoadedCallback").contains("OnInterstitialLoadedCallback"));
        assertTrue(unity.isInterstitialReady("inter-max"));
        unity.showInterstitial("inter-max", "level_end");
        List<String> types = heard("inter-max", "OnInterstitialDisplayedCallback", "OnInterstitialClosedCallback");
        assertTrue(types.toString(), types.contains("OnInterstitialDisplayedCallback") && types.contains("OnInterstitialClosedCallback"));
        // The close reloads the next one.
        idle();
        assertTrue(unity.isInterstitialReady("inter-max"));
        assertEquals(1, revenue.size());
        Bundle paid = revenue.get(0);
        assertEquals(paid.getDouble("revenue"), paid.getDouble("aro_revenue"), 0);
        assertTrue(paid.getDouble("revenue") > 0);
        assertEquals("level_end", paid.getString("placement"));
        unity.destroyInterstitial("inter-max");
        idle();
        assertFalse(unity.isInterstitialReady("inter-max"));
    }

    @Test
    public void revenueEventsWithATokenReachAdjust() {
        unity.setAdjustTokens(new OxAdjustTokens.Builder().tokenOfAdImpressionRevenue("imp")
                .tokenOfTotalAdsRevenue001("total").build());
        unity.initializeSdkWithPlatform(0);
        idle();
        Adjust.trackedEvents.clear();
        MaxFullscreenAd.revenue = 0.02;
        unity.loadInterstitial("inter-adjust", "level_end");
        heard("inter-adjust", "OnInterstitialLoadedCallback");
        unity.showInterstitial("inter-adjust", "level_end");
        heard("inter-adjust", "OnInterstitialClosedCallback");
        // Ad_Impression and the other events have no token: only the two revenue events are sent.
        assertEquals(List.of("imp 0.02 USD", "total 0.02 USD"), Adjust.trackedEvents.stream().map(String::valueOf).toList());
    }

    @Test
    public void interstitialNoFillFailsThenRetriesUnlessReloadIsOff() {
        platform(0);
        MaxFullscreenAd.fill = false;
        unity.loadInterstitial("inter-nofill", null);
        assertTrue(heard("inter-nofill", "OnInterstitialLoadFailedCallback").contains("OnInterstitialLoadFailedCallback"));
        unity.showInterstitial("inter-nofill", null);
        assertTrue(heard("inter-nofill", "OnInterstitialDisplayFailedCallback").contains("OnInterstitialDisplayFailedCallback"));
        MaxFullscreenAd.fill = true;
        later(Duration.ofSeconds(3));
        assertTrue(unity.isInterstitialReady("inter-nofill"));

        MaxFullscreenAd.fill = false;
        unity.loadInterstitial("inter-noreload", null);
        unity.setInterstitialReloadAfterFailed("inter-noreload", false);
        heard("inter-noreload", "OnInterstitialLoadFailedCallback");
        MaxFullscreenAd.fill = true;
        later(Duration.ofSeconds(70));
        assertFalse(unity.isInterstitialReady("inter-noreload"));
    }

    @Test
    public void rewardedOnMaxRewardsWithLabelAndAmount() {
        platform(0);
        MaxRewardedAd.rewardLabel = "coins";
        MaxRewardedAd.rewardAmount = 20;
        unity.loadRewardedAd("rv-max", "shop");
        heard("rv-max", "OnRvLoadedCallback");
        assertTrue(unity.isRewardedReady("rv-max"));
        unity.showRewardedAd("rv-max", "shop");
        List<String> types = heard("rv-max", "OnRvDisplayedCallback", "OnRvRewardedCallback coins 20", "OnRvClosedCallback");
        assertTrue(types.toString(), types.containsAll(List.of("OnRvLoadedCallback", "OnRvDisplayedCallback",
                "OnRvRewardedCallback coins 20", "OnRvClosedCallback")));
        assertEquals(1, revenue.size());
    }

    @Test
    public void interstitialAndRewardedOnAdMob() {
        platform(1);
        RewardedAd.rewardType = "gems";
        RewardedAd.rewardAmount = 3;
        unity.loadInterstitial("inter-admob", null);
        unity.loadRewardedAd("rv-admob", null);
        heard("inter-admob", "OnInterstitialLoadedCallback");
        heard("rv-admob", "OnRvLoadedCallback");
        assertTrue(unity.isInterstitialReady("inter-admob") && unity.isRewardedReady("rv-admob"));
        unity.showInterstitial("inter-admob", "pause");
        unity.showRewardedAd("rv-admob", "shop");
        later(Duration.ofMillis(200));
        assertTrue(heard("inter-admob", "OnInterstitialDisplayedCallback", "OnInterstitialClosedCallback")
                .contains("OnInterstitialDisplayedCallback"));
        assertTrue(heard("rv-admob", "OnRvRewardedCallback gems 3", "OnRvClosedCallback").contains("OnRvRewardedCallback gems 3"));
        // The paid events carry the value; the impressions themselves are tracked with 0.
        assertEquals(2, revenue.stream().filter(b -> b.getDouble("aro_revenue") == 0.001).count());
        List<String> ran = new ArrayList<>();
        HandlerThreads.shared().getMainHandler().post(() -> ran.add("other component"));
        unity.destroyRewardedAd("rv-admob");
        idle();
        assertEquals(List.of("other component"), ran);
    }

    @Test
    public void openAdShowsBehindTheLoadingCover() {
        platform(0);
        unity.loadOpenAd("open-max", "launch");
        heard("open-max", "OnOpenAdLoadedCallback");
        assertTrue(unity.isOpenAdReady("open-max"));
        unity.showOpenAd("open-max", "launch");
        assertNotNull(activity.getWindow().getDecorView().findViewById(
                com.zenderio.clear.cube.free.card.puzzle.sort.match.res.R$id.loading));
        List<String> types = heard("open-max", "OnOpenAdDisplayedCallback", "OnOpenAdClosedCallback");
        assertTrue(types.toString(), types.contains("OnOpenAdDisplayedCallback"));
        assertNull(activity.getWindow().getDecorView().findViewById(
                com.zenderio.clear.cube.free.card.puzzle.sort.match.res.R$id.loading));
        assertFalse(unity.isOpenAdReady("open-max"));
        unity.destroyOpenAd("open-max");
        idle();
    }

    @Test
    public void openAdRetriesAfterNoFillOnlyWhileReloadIsOn() {
        platform(0);
        MaxFullscreenAd.fill = false;
        unity.loadOpenAd("open-retry", null);
        unity.loadOpenAd("open-noretry", null);
        unity.setOpenAdsReloadAfterFailed("open-noretry", false);
        heard("open-retry", "OnOpenAdLoadFailedCallback");
        assertTrue(heard("open-noretry", "OnOpenAdLoadFailedCallback").contains("OnOpenAdLoadFailedCallback"));
        MaxFullscreenAd.fill = true;
        later(Duration.ofSeconds(3));
        assertTrue(unity.isOpenAdReady("open-retry"));
        assertFalse(unity.isOpenAdReady("open-noretry"));
    }

    @Test
    public void bannerSitsAtItsGravityAndRefreshesOnlyWhileOn() {
        platform(0);
        unity.loadBanner("banner-max", 1, "home");
        heard("banner-max", "OnBannerLoadedCallback");
        unity.showBanner("banner-max", "home");
        idle();
        MaxAdView view = find((ViewGroup) activity.getWindow().getDecorView());
        assertNotNull(view);
        ViewGroup container = (ViewGroup) view.getParent();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        view.getChildAt(0).performClick();
        assertTrue(heard("banner-max", "OnBannerClickedCallback").contains("OnBannerClickedCallback"));
        int paid = revenue.size();
        unity.setBannerAutoRefresh("banner-max", false);
        idle();
        later(Duration.ofSeconds(65));
        assertEquals(paid, revenue.size());
        unity.setBannerAutoRefresh("banner-max", true);
        idle();
        later(Duration.ofSeconds(31));
        assertEquals(paid + 1, revenue.size());
        unity.hideBanner("banner-max");
        idle();
        assertEquals(View.GONE, container.getVisibility());
        unity.destroyBanner("banner-max");
        idle();
        assertNull(container.getParent());
    }

    @Test
    public void mrecLoadsShowsAndHides() {
        platform(0);
        unity.loadMrec("mrec-max", 6, "pause");
        heard("mrec-max", "OnMRecLoadedCallback");
        assertTrue(unity.isMrecReady("mrec-max"));
        unity.showMrec("mrec-max", "pause");
        idle();
        MaxAdView view = find((ViewGroup) activity.getWindow().getDecorView());
        assertEquals("MREC", view.getAdFormat().getLabel());
        unity.hideMrec("mrec-max");
        idle();
        assertEquals(View.GONE, ((View) view.getParent()).getVisibility());
        unity.destroyMrec("mrec-max");
        idle();
        assertNull(view.getParent());
    }

    @Test
    public void apsBidsForConfiguredSlotsAndAdaptiveBannerHeight() {
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        meta.putString("ox_aps_app_key", "aps-key");
        meta.putString("ox_aps_banner_slot", "banner-slot");
        // What MAX's initialisation runs.
        MaxSdkProvider.getSharedInstance().initApsAdManager(activity);
        OxApsAdManager aps = OxApsAdManager.getInstance();
        assertTrue(aps.shouldLoadApsBanner(activity));
        assertFalse(aps.shouldLoadApsMrec(activity));
        List<String> bids = new ArrayList<>();
        ApsAdCallback callback = new ApsAdCallback() {
            public void onSuccess(DTBAdResponse response) { bids.add(response.getAdSize().getSlotUUID()); }
            public void onFailure(AdError error) { bids.add(error.getCode().name()); }
        };
        aps.loadApsBannerAd(activity, callback);
        aps.loadApsMrecAd(activity, callback);
        idle();
        assertEquals(List.of("banner-slot", "REQUEST_ERROR"), bids);
        // Robolectric's screen is 320 dp wide: the adaptive banner is 50 dp high.
        assertEquals(50f, AdUtils.getBannerHeight(activity), 0);
    }

    @Test
    public void showingLimitationReachesTheHelper() {
        platform(0);
        List<Bundle> shows = new ArrayList<>();
        AdEventCallback recorder = OxAdSdkManager.getInstance().getAdEventCallback();
        OxAdSdkManager.getInstance().setAdEventCallback(new AdEventCallback() {
            @Override
            public void onTrackEvent(String name, Bundle params) {
                if ("Ad_Show".equals(name)) shows.add(params);
            }

            @Override
            public com.adsdk.android.ads.OxAdjustTokens getAdjustTokens() {
                return recorder.getAdjustTokens();
            }

            @Override
            public int getDayCountSinceInstall() {
                return -1;
            }
        });
        unity.loadRewardedAd("rv-limit", null);
        unity.notifyShowingLimitation("rv-limit", "level_gate", "frequency cap");
        assertEquals(1, shows.size());
        assertEquals("rewarded", shows.get(0).getString("adformat"));
        assertTrue(shows.get(0).getString("reason").startsWith("frequency cap"));
    }

    @Test
    public void destroyedInterstitialIsNotHandedOutAgain() {
        platform(0);
        OxInterstitialAdHelper first = OxInterstitialAdHelper.createAd(activity, "inter-again");
        List<String> ran = new ArrayList<>();
        HandlerThreads.shared().getMainHandler().post(() -> ran.add("other component"));
        first.destroyAd();
        assertNotSame(first, OxInterstitialAdHelper.createAd(activity, "inter-again"));
        // Work that others queued on the shared main handler survives the destroy.
        idle();
        assertEquals(List.of("other component"), ran);
    }

    private static MaxAdView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MaxAdView) return (MaxAdView) child;
            if (child instanceof ViewGroup) {
                MaxAdView found = find((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
