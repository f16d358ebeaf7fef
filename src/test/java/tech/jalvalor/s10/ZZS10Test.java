package tech.jalvalor.s10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ad.cache.AdCache;
import ad.cache.CacheAd;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import config.RtbConfig;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rtbserver.LocalBidServer;
import tech.jalvalor.core_sdk.AdsError;
import tech.jalvalor.core_sdk.CrackleSdk;
import tech.jalvalor.core_sdk.CrackleSettings;
import tech.jalvalor.core_sdk.CrackleTestSupport;
import tech.jalvalor.core_sdk.core.AdFormat;
import tech.jalvalor.core_sdk.listener.CrackleAdListener;
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener;
import tech.jalvalor.core_sdk.ssp.SSP;
import tech.jalvalor.cracklertbsdk.CrackleRtbSdk;
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbBannerView;
import tech.jalvalor.cracklertbsdk.vast.ShowFullScreenVideo;

/** The RTB adapter's jobs, as the Crackle SDK registers it by name and drives it: init, full-screen load and show, banner. */
@RunWith(RobolectricTestRunner.class)
public class ZZS10Test {
    private static LocalBidServer server;

    private final List<String> events = new CopyOnWriteArrayList<>();
    private Context context;
    private SSP ssp;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = LocalBidServer.start(120);
            RtbConfig.endpoint = server.url();
            context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                    .putString("IABTCF_TCString", "CPtest").putInt("IABTCF_gdprApplies", 1)
                    .putString("IABGPP_HDR_GppString", "DBABMA~CPtest").putString("IABUSPrivacy_String", "1YNN").commit();
            File old = new File(context.getFilesDir(), "cached_assets_cr/old/creative.mp4");
            old.getParentFile().mkdirs();
            old.createNewFile();
            CrackleSettings.INSTANCE.setIsChildUser(true);
            // The SDKs are process-wide singletons: the core starts once for all test classes, and
            // another test class may have started the RTB SDK already.
            CrackleTestSupport.initSdk(context);
            AdCache.INSTANCE.getSsps().remove("10");
            CrackleRtbSdk.INSTANCE.getInitialized().set(false);
            CrackleSdk.INSTANCE.initSsps(context, List.of("10"));
            await(() -> CrackleRtbSdk.INSTANCE.getReady().get() && !RtbConfig.INSTANCE.getCountry().isEmpty());
            assertFalse(new File(context.getFilesDir(), "cached_assets_cr/old").exists());
        }
        ssp = AdCache.INSTANCE.getSsps().get("10");
    }

    /** The core's cache is process-wide: leave none of this adapter's ads in it for other test classes. */
    @After
    public void tearDown() {
        AdCache.INSTANCE.getAdCaches().removeIf(ad -> ad.getSsp().equals("10"));
    }

    /** Nor the adapter itself, which would bid into other classes' loads. */
    @AfterClass
    public static void unregister() {
        AdCache.INSTANCE.getSsps().remove("10");
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CrackleAdListener listener() {
        return new CrackleAdListener() {
            @Override public void onAdLoaded(double price) { events.add("loaded " + price); }
            @Override public void onAdFailedToLoad(AdsError error) { events.add("failed " + error.getCode()); }
            @Override public void onAdDisplayed() { events.add("displayed"); }
            @Override public void onAdFailedToShow(AdsError error) { events.add("showFailed " + error.getMessage()); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdDismissed() { events.add("dismissed"); }
        };
    }

    private JsonObject lastBidRequest() {
        List<String> requests = server.bidRequests();
        return JsonParser.parseString(requests.get(requests.size() - 1)).getAsJsonObject();
    }

    private Object cachedAd(String format, String adUnitId) {
        for (CacheAd ad : AdCache.INSTANCE.getAdCaches()) {
            if (ad.getSsp().equals("10") && ad.getAdFormat().getType().equals(format)
                    && ad.getAdUnitInfo().getAdUnitId().equals(adUnitId)) return ad.getAd();
        }
        throw new AssertionError("no cached " + format + " ad of " + adUnitId);
    }

    /** Starts the player that show() launched and plays the creative to its end, as its page reports it. */
    private void playToTheEnd(Activity host) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        ShowFullScreenVideo player = Robolectric.buildActivity(ShowFullScreenVideo.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        player.trackImpression();
        player.trackStart(15.0);
        player.trackFirstQuartile();
        player.trackMidPoint();
        player.trackThirdQuartile();
        player.handleClickVideo();
        player.trackCompleteVideo();
        player.handleClickSkip();
        assertTrue(player.isFinishing());
    }

    @Test
    public void initReadsTheAppConsentAndRegulationsIntoTheBidRequests() throws Exception {
        ssp.loadInterstitialAd(context, "unit-1", listener(), () -> Unit.INSTANCE, p -> Unit.INSTANCE,
                0.0, Unit.INSTANCE, Map.of(), 3000L, new Bundle(), 2, "cpm");
        await(() -> events.size() == 1);
        JsonObject request = lastBidRequest();
        assertEquals(context.getPackageName(), request.getAsJsonObject("app").get("id").getAsString());
        assertEquals("CPtest", request.getAsJsonObject("user").get("consent").getAsString());
        JsonObject regs = request.getAsJsonObject("regs");
        assertEquals(1, regs.get("coppa").getAsInt());
        assertEquals(1, regs.get("gdpr").getAsInt());
        assertEquals("DBABMA~CPtest", regs.get("gpp").getAsString());
        assertEquals("1YNN", regs.get("us_privacy").getAsString());
        assertEquals("USA", request.getAsJsonObject("device").getAsJsonObject("geo").get("country").getAsString());
    }

    @Test
    public void anInterstitialLoadsByBidAndPlaysWithItsEventsReported() throws Exception {
        AtomicInteger shown = new AtomicInteger();
        ssp.loadInterstitialAd(context, "DefaultInterstitial", listener(), () -> Unit.INSTANCE, p -> Unit.INSTANCE,
                2.0, Unit.INSTANCE, Map.of(), 3000L, new Bundle(), 2, "cpm");
        await(() -> events.contains("loaded 2.4"));
        JsonObject imp = lastBidRequest().getAsJsonObject("imp");
        assertEquals("DefaultInterstitial_" + context.getPackageName(), imp.get("tagid").getAsString());
        assertEquals(2.0, imp.get("bidfloor").getAsDouble(), 0.0);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Object ad = cachedAd("I", "DefaultInterstitial_" + context.getPackageName());
        ssp.showInterstitialAd(host, ad, listener(), () -> { shown.incrementAndGet(); return Unit.INSTANCE; },
                p -> Unit.INSTANCE, 2);
        playToTheEnd(host);
        await(() -> events.contains("dismissed"));
        assertEquals(List.of("loaded 2.4", "displayed", "clicked", "dismissed"), events);
        assertEquals(1, shown.get());
        // An ad plays once: showing it again fails.
        ssp.showInterstitialAd(host, ad, listener(), () -> Unit.INSTANCE, p -> Unit.INSTANCE, 2);
        await(() -> events.size() == 5);
        assertEquals("showFailed Internal Error", events.get(4));
        String impId = imp.get("id").getAsString();
        await(() -> server.tracked().contains("imp=" + impId + "&e=closeLinear"));
        for (String e : new String[]{"impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            assertTrue(e, server.tracked().contains("imp=" + impId + "&e=" + e));
        }
    }

    @Test
    public void aRewardedAdRewardsOnceTheVideoCompletes() throws Exception {
        List<String> rewards = new CopyOnWriteArrayList<>();
        ssp.loadRewardedAd(context, "unit-r", listener(), () -> Unit.INSTANCE, p -> Unit.INSTANCE,
                1.0, Unit.INSTANCE, Map.of(), 3000L, new Bundle(), 2, "cpm");
        await(() -> events.contains("loaded 1.2"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ssp.showRewardedAd(host, cachedAd("R", "unit-r"), listener(), reward -> rewards.add("rewarded"), () -> Unit.INSTANCE,
                p -> Unit.INSTANCE, 2);
        playToTheEnd(host);
        await(() -> events.contains("dismissed"));
        assertEquals(List.of("rewarded"), rewards);
    }

    @Test
    public void aRewardedRequestWhoseBidsAllFailFailsOnce() throws Exception {
        ssp.loadRewardedAd(context, "unit-r", listener(), () -> Unit.INSTANCE, p -> Unit.INSTANCE,
                LocalBidServer.MAX_PRICE + 1, Unit.INSTANCE, Map.of(AdFormat.I.INSTANCE, "unit-i"), 3000L, new Bundle(), 2, "cpm");
        await(() -> server.bidRequests().stream().filter(r -> r.contains("unit-i")).count() == 1 && !events.isEmpty());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed 204"), events);
    }

    @Test
    public void aBannerShowsTheCreativeAtTheSizeBoughtAndIsDestroyed() throws Exception {
        AtomicInteger impressions = new AtomicInteger();
        ssp.loadBannerAd(context, "DefaultBanner", List.of(AdFormat.RB.INSTANCE), new CrackleAdViewAdListener() {
                    @Override public void onAdLoaded(double price) { events.add("loaded " + price); }
                    @Override public void onAdFailedToLoad(AdsError error) { events.add("failed " + error.getCode()); }
                    @Override public void onAdClicked() { events.add("clicked"); }
                }, () -> { impressions.incrementAndGet(); return Unit.INSTANCE; }, p -> Unit.INSTANCE,
                0.5, Unit.INSTANCE, Map.of(), 3000L, new Bundle(), 2, false, "cpm", "");
        await(() -> events.contains("loaded 0.6"));
        JsonObject banner = lastBidRequest().getAsJsonObject("imp").getAsJsonObject("banner");
        assertEquals(300, banner.get("w").getAsInt());
        assertEquals(3, banner.getAsJsonArray("format").size());
        ViewGroup container = (ViewGroup) ((List<?>) cachedAd("RB", "DefaultBanner_" + context.getPackageName())).get(0);
        CrackleRtbBannerView view = (CrackleRtbBannerView) container.getChildAt(0);
        WebView creative = (WebView) view.getChildAt(0);
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals((int) (300 * density), creative.getLayoutParams().width);
        assertEquals((int) (250 * density), creative.getLayoutParams().height);
        assertEquals(1, impressions.get());

        ssp.destroyBannerAd(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, view.getChildCount());
    }
}
