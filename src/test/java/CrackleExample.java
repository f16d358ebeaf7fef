import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Crackle SDK example: plays the part of its caller (a mediation adapter), calling the SDK's public
 * API and printing what comes back. Run with {@code mvn -q test -Dtest=CrackleExample}; surefire's
 * default includes skip this class, so CI does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class CrackleExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        core(context);
        mintegral(context);
        rtb(context);
    }

    /** Init, the full-screen cache, the native and banner loader. */
    static void core(Context context) {
        try {
            // The SDK's config and error-log servers, replaced by a local one; the setting points ApiClient at it.
            crackle.server.CrackleApiServer server = crackle.server.CrackleApiServer.start();
            System.setProperty("crackle.api.base", server.baseUrl());
            // The app's Firebase project (named by the manifest's Crackle key) publishes the SDK config:
            // its units (an SSP such as Mintegral loads "placement~unit" ids) and its SSPs by name.
            ad.cache.CopyOnWriteList<tech.jalvalor.core_sdk.core.AdUnitInfo> units = new ad.cache.CopyOnWriteList<>();
            for (String[] u : new String[][] {{"N", "placement~native"}, {"U", "placement~banner"}, {"I", "placement~inter"}}) {
                tech.jalvalor.core_sdk.core.AdUnitInfo unit = new tech.jalvalor.core_sdk.core.AdUnitInfo();
                unit.setAdFormat(u[0]);
                unit.setAdName(u[1]);
                unit.setAdUnitId(u[1]);
                unit.setCacheThreshold(1);
                units.add(unit);
            }
            tech.jalvalor.core_sdk.core.AdConfig config = new tech.jalvalor.core_sdk.core.AdConfig();
            config.setAdSources(units);
            config.getSources().addAll(java.util.List.of("10", "12"));
            config.setPriceCalcEnabled(true);
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.publish("crackle-local", java.util.Map.of(
                    "csd_1_2_4", ad.cache.AdLoader.Companion.getJson().encodeToString(ad.cache.ConfigSerializer.INSTANCE, config),
                    "cih_1_2_4", "[]"));

            boolean[] started = {false};
            tech.jalvalor.core_sdk.CrackleSdk.initialize(context, () -> { started[0] = true; return kotlin.Unit.INSTANCE; });
            for (int i = 0; i < 200 && !started[0]; i++) { Thread.sleep(50); idle(); }
            System.out.println("Crackle SDK started: " + started[0] + ", SSPs " + ad.cache.AdCache.INSTANCE.getSsps().keySet());

            tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener listener = new tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener() {
                @Override public void onAdLoaded(double price) { System.out.println("Crackle ad loaded at " + price); }
                @Override public void onAdFailedToLoad(tech.jalvalor.core_sdk.AdsError error) { System.out.println("Crackle ad failed: " + error); }
                @Override public void onAdClicked() { System.out.println("Crackle ad clicked"); }
            };
            // The mediation adapter passes its bid price to the loader before each load.
            tech.jalvalor.core_sdk.ads.CrackleAdLoader nativeLoader = new tech.jalvalor.core_sdk.ads.CrackleAdLoader.Builder(context, "placement~native")
                    .forNativeAd(ad -> { System.out.println("Native ad: " + ad.getTitle() + " from SSP " + ad.getSspName()); return kotlin.Unit.INSTANCE; })
                    .withCrackleListener(listener).build();
            nativeLoader.sendBidPrice(1.5);
            nativeLoader.loadAd();
            tech.jalvalor.core_sdk.ads.CrackleAdLoader bannerLoader = new tech.jalvalor.core_sdk.ads.CrackleAdLoader.Builder(context, "placement~banner")
                    .forNativeAd(ad -> kotlin.Unit.INSTANCE)
                    .forCrackleAdView(view -> { System.out.println("Banner view with " + view.getChildCount() + " child"); return kotlin.Unit.INSTANCE; },
                            tech.jalvalor.core_sdk.AdSize.BANNER.INSTANCE)
                    .withCrackleListener(listener).build();
            bannerLoader.sendBidPrice(1.5);
            bannerLoader.loadAd();
            for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(); }

            // A full-screen ad: the cache has none for the unit yet, so the caller's load goes to an SSP (Mintegral),
            // which caches it under the unit; then the caller asks for it and shows it.
            tech.jalvalor.core_sdk.listener.CrackleAdListener fullScreen = new tech.jalvalor.core_sdk.listener.CrackleAdListener() {
                @Override public void onAdLoaded(double price) { System.out.println("Full-screen ad loaded at " + price); }
                @Override public void onAdFailedToLoad(tech.jalvalor.core_sdk.AdsError error) { System.out.println("Full-screen ad failed: " + error); }
                @Override public void onAdDisplayed() { System.out.println("Full-screen ad displayed"); }
                @Override public void onAdFailedToShow(tech.jalvalor.core_sdk.AdsError error) { System.out.println("Full-screen ad not shown: " + error); }
                @Override public void onAdClicked() { System.out.println("Full-screen ad clicked"); }
                @Override public void onAdDismissed() { System.out.println("Full-screen ad dismissed"); }
            };
            tech.jalvalor.core_sdk.core.AdUnitInfo inter = ad.cache.AdCache.INSTANCE.fetchAdUnit(tech.jalvalor.core_sdk.core.AdFormat.I.INSTANCE, "placement~inter");
            ad.cache.FullScreenAdCache.INSTANCE.loadFullScreenAd(1.5, String.valueOf(System.currentTimeMillis()), () -> kotlin.Unit.INSTANCE, a -> {
                ad.cache.AdCache.INSTANCE.getSsps().get("12").loadInterstitialAd(context, "placement~inter", fullScreen, () -> kotlin.Unit.INSTANCE,
                        price -> kotlin.Unit.INSTANCE, 1.5, "", java.util.Collections.emptyMap(), 1000L, new android.os.Bundle(), 30, "placement~inter");
                return "";
            }, a -> "", inter, fullScreen);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            System.out.println("Full-screen ad cached for placement~inter: " + ad.cache.FullScreenAdCache.INSTANCE.isAdCached(null, inter, 1.5));
            android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
            ad.cache.FullScreenAdCache.INSTANCE.showFullScreenAd(host, null, inter, 1.5, fullScreen, () -> kotlin.Unit.INSTANCE, (ssp, cached) -> {
                ssp.showInterstitialAd(host, cached.getAd(), fullScreen, () -> kotlin.Unit.INSTANCE, price -> kotlin.Unit.INSTANCE, 0);
                return kotlin.Unit.INSTANCE;
            });
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

            // An impression counted for an in-house ad goes to the config server with the next sync.
            tech.jalvalor.core_sdk.core.Analytics.INSTANCE.trackImpression("house-ad");
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> ad.cache.ServerConfigSyncCoroutineKt.serverConfigSync(true, true, context, c));
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> ad.cache.SaveAdFailLogCoroutineKt.saveAdFailLog(c));
            java.util.Map<String, int[]> counts = server.counts.get(context.getPackageName());
            System.out.println("Config server got impressions " + (counts == null ? "none" : java.util.Arrays.toString(counts.get("house-ad")))
                    + ", error logs " + server.errorLogs.size());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A load and a show through the Mintegral adapter, and a bidding one through its bidding adapter. */
    static void mintegral(Context context) {
        // The SDK registers and starts the adapter by its name, as the config's source list names it.
        tech.jalvalor.core_sdk.CrackleSdk.INSTANCE.initSsps(context, java.util.List.of("12"));
        tech.jalvalor.core_sdk.ssp.SSP mintegral = ad.cache.AdCache.INSTANCE.getSsps().get("12");
        System.out.println("Mintegral adapter " + mintegral.getAdapterVersion() + ", SDK " + mintegral.getSdkVersion());
        tech.jalvalor.core_sdk.listener.CrackleAdListener listener = new tech.jalvalor.core_sdk.listener.CrackleAdListener() {
            @Override public void onAdLoaded(double price) { System.out.println("Mintegral interstitial loaded at " + price); }
            @Override public void onAdFailedToLoad(tech.jalvalor.core_sdk.AdsError error) { System.out.println("Mintegral interstitial failed: " + error); }
            @Override public void onAdDisplayed() { System.out.println("Mintegral interstitial displayed"); }
            @Override public void onAdFailedToShow(tech.jalvalor.core_sdk.AdsError error) { System.out.println("Mintegral interstitial not shown: " + error); }
            @Override public void onAdClicked() { System.out.println("Mintegral interstitial clicked"); }
            @Override public void onAdDismissed() { System.out.println("Mintegral interstitial dismissed"); }
        };
        // A Mintegral unit id is "placement~unit"; the ad is cached under the SDK unit "mintegral-inter".
        mintegral.loadInterstitialAd(context, "placement~unit", listener, () -> kotlin.Unit.INSTANCE, price -> kotlin.Unit.INSTANCE,
                2.5, "", java.util.Collections.emptyMap(), 1000L, new android.os.Bundle(), 30, "mintegral-inter");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ad.cache.FullScreenAdCache.INSTANCE.showFullScreenAd(activity, null,
                ad.cache.AdCache.INSTANCE.fetchAdUnit(tech.jalvalor.core_sdk.core.AdFormat.I.INSTANCE, "mintegral-inter"), 0.0, listener,
                () -> kotlin.Unit.INSTANCE, (ssp, cached) -> {
                    ssp.showInterstitialAd(activity, cached.getAd(), listener, () -> kotlin.Unit.INSTANCE, price -> kotlin.Unit.INSTANCE, 0);
                    return kotlin.Unit.INSTANCE;
                });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The bidding adapter "5" is asked for a bid at the floor 2.5; the ad is loaded from the bid it answers.
        tech.jalvalor.core_sdk.CrackleSdk.INSTANCE.initSsps(context, java.util.List.of("5"));
        tech.jalvalor.core_sdk.ssp.SSP bidding = ad.cache.AdCache.INSTANCE.getSsps().get("5");
        bidding.getBid(context, "placement~unit", tech.jalvalor.core_sdk.core.AdFormat.I.INSTANCE, 2.5, java.util.Collections.emptyMap(), false,
                "mintegral-bid-inter", new tech.jalvalor.core_sdk.core.CrackleInAppListener() {
                    @Override public void onError(tech.jalvalor.core_sdk.AdsError error) { System.out.println("Mintegral bid refused: " + error); }

                    @Override public void onBid(tech.jalvalor.core_sdk.core.AdSourceRecord bid) {
                        System.out.println("Mintegral bid " + bid.getDoubleValue() + " from SSP " + bid.getName() + " for " + bid.getId());
                        bidding.loadInterstitialAd(context, "placement~unit", listener, () -> kotlin.Unit.INSTANCE, price -> kotlin.Unit.INSTANCE,
                                2.5, bid, java.util.Collections.emptyMap(), 1000L, new android.os.Bundle(), 30, "mintegral-bid-inter");
                    }
                });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ad.cache.FullScreenAdCache.INSTANCE.showFullScreenAd(activity, null,
                ad.cache.AdCache.INSTANCE.fetchAdUnit(tech.jalvalor.core_sdk.core.AdFormat.I.INSTANCE, "mintegral-bid-inter"), 0.0, listener,
                () -> kotlin.Unit.INSTANCE, (ssp, cached) -> {
                    ssp.showInterstitialAd(activity, cached.getAd(), listener, () -> kotlin.Unit.INSTANCE, price -> kotlin.Unit.INSTANCE, 0);
                    return kotlin.Unit.INSTANCE;
                });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** A load and a show through the RTB adapter, with its bids from the local bid server. */
    static void rtb(Context context) {
        try {
            rtbserver.LocalBidServer server = rtbserver.LocalBidServer.start(60);
            config.RtbConfig.endpoint = server.url();
            tech.jalvalor.core_sdk.CrackleSdk.INSTANCE.initSsps(context, java.util.List.of("10"));
            tech.jalvalor.core_sdk.ssp.SSP ssp = ad.cache.AdCache.INSTANCE.getSsps().get("10");
            tech.jalvalor.core_sdk.listener.CrackleAdListener listener = new tech.jalvalor.core_sdk.listener.CrackleAdListener() {
                @Override public void onAdLoaded(double price) { System.out.println("RTB interstitial loaded at " + price); }
                @Override public void onAdFailedToLoad(tech.jalvalor.core_sdk.AdsError e) { System.out.println("RTB interstitial failed: " + e); }
                @Override public void onAdDisplayed() { System.out.println("RTB interstitial displayed"); }
                @Override public void onAdFailedToShow(tech.jalvalor.core_sdk.AdsError e) { System.out.println("RTB interstitial show failed: " + e); }
                @Override public void onAdClicked() { System.out.println("RTB interstitial clicked"); }
                @Override public void onAdDismissed() { System.out.println("RTB interstitial dismissed"); }
            };
            ssp.loadInterstitialAd(context, "DefaultInterstitial", listener, () -> kotlin.Unit.INSTANCE, price -> kotlin.Unit.INSTANCE,
                    1.0, kotlin.Unit.INSTANCE, java.util.Map.of(), 3000L, new android.os.Bundle(), 2, "cpm");
            Object loaded = null;
            for (int i = 0; i < 200 && loaded == null; i++) {
                Thread.sleep(50);
                idle();
                for (ad.cache.CacheAd cached : ad.cache.AdCache.INSTANCE.getAdCaches()) {
                    if (cached.getSsp().equals("10")) loaded = cached.getAd();
                }
            }
            android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
            ssp.showInterstitialAd(host, loaded, listener, () -> kotlin.Unit.INSTANCE, price -> kotlin.Unit.INSTANCE, 2);
            android.content.Intent player = null;
            for (int i = 0; i < 200 && player == null; i++) {
                Thread.sleep(50);
                player = shadowOf(host).getNextStartedActivity();
            }
            System.out.println("RTB player: " + player.getComponent().getClassName() + " video " + player.getStringExtra("videoUrl"));
            tech.jalvalor.cracklertbsdk.vast.ShowFullScreenVideo video =
                    org.robolectric.Robolectric.buildActivity(tech.jalvalor.cracklertbsdk.vast.ShowFullScreenVideo.class, player).setup().get();
            idle();
            // What the player's page reports as the video plays, then the close.
            video.trackImpression();
            video.trackStart(15.0);
            video.trackCompleteVideo();
            video.handleClickSkip();
            idle();
            Thread.sleep(500);
            System.out.println("RTB bid server saw: " + server.tracked());
            server.stop();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
