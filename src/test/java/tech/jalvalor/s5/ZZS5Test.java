package tech.jalvalor.s5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.jalvalor.s5.Events.idle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeStandIn;
import com.mbridge.msdk.out.MBBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import ad.cache.AdCache;
import ad.cache.CacheAd;
import ad.cache.FullScreenAdCache;
import ad.cache.MediationRateStore;
import kotlin.Unit;
import tech.jalvalor.core_sdk.AdSize;
import tech.jalvalor.core_sdk.AdsError;
import tech.jalvalor.core_sdk.CrackleSdk;
import tech.jalvalor.core_sdk.CrackleTestSupport;
import tech.jalvalor.core_sdk.R;
import tech.jalvalor.core_sdk.ads.CrackleAdLoader;
import tech.jalvalor.core_sdk.ads.CrackleAdView;
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd;
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder;
import tech.jalvalor.core_sdk.core.AdFormat;
import tech.jalvalor.core_sdk.core.AdSourceRecord;
import tech.jalvalor.core_sdk.core.CrackleInAppListener;
import tech.jalvalor.core_sdk.ssp.SSP;

@RunWith(RobolectricTestRunner.class)
public class ZZS5Test {
    private final Context context = RuntimeEnvironment.getApplication();
    private SSP ssp;
    private Activity activity;

    @Before
    public void setUp() {
        CrackleTestSupport.initSdk(context);      // the SDK starts before it registers adapters by name
        AdCache.INSTANCE.getSsps().put("5", ZZS5.Companion.getInstance());
        AdCache.INSTANCE.getAdCaches().clear();
        ssp = AdCache.INSTANCE.getSsps().get("5");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        MBridgeStandIn.initFailures = 0;
        MBridgeStandIn.fill = true;
        MBridgeStandIn.clickOnShow = false;
        for (CacheAd ad : AdCache.INSTANCE.getAdCaches()) ssp.destroyInterstitialAd(ad.getAd());
        AdCache.INSTANCE.getAdCaches().clear();
        AdCache.INSTANCE.getSsps().remove("5");
    }

    @Test
    public void aFailedSdkInitIsRetriedAndTheCallbackRunsOnce() throws InterruptedException {
        MBridgeStandIn.initFailures = 2;
        AtomicInteger done = new AtomicInteger();
        ZZS5 zzs5 = new ZZS5();
        zzs5.init(context, "app~key", "", 0, "pub", () -> { done.incrementAndGet(); return Unit.INSTANCE; });
        for (int i = 0; i < 100 && done.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, done.get());
        assertEquals(0, MBridgeStandIn.initFailures);

        // Once the SDK is up, a later init answers at once.
        zzs5.init(context, "app~key", "", 0, "pub", () -> { done.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(2, done.get());
    }

    /**
     * Loads through the full-screen cache as its caller does: the cache is empty, so the SSP is asked for a bid at
     * the floor 2.5, and the bid is loaded.
     */
    private void load(AdFormat format, String unit, Map<AdFormat, String> addOns, Events events) {
        String tag = "bid" + format;
        FullScreenAdCache.INSTANCE.loadFullScreenAd(0.0, String.valueOf(System.nanoTime()), () -> Unit.INSTANCE, activity -> {
            ssp.getBid(context, unit, format, 2.5, addOns, false, tag, new CrackleInAppListener() {
                @Override public void onError(AdsError error) { events.list.add("no bid"); }

                @Override public void onBid(AdSourceRecord bid) {
                    Events.loadFullScreen(ssp, context, format, unit, bid, addOns, tag, events);
                }
            });
            return "";
        }, activity -> "", AdCache.INSTANCE.fetchAdUnit(format, tag), events);
        idle();
    }

    private void show(AdFormat format, Events events) {
        Events.show(activity, format, "bid" + format, events);
    }

    @Test
    public void theSdkRegistersTheBiddingAdapterAndItsFullScreenBidsLoadOnceAndShow() {
        AdCache.INSTANCE.getSsps().remove("5");
        CrackleSdk.INSTANCE.initSsps(context, List.of("5"));
        assertSame(ZZS5.Companion.getInstance(), AdCache.INSTANCE.getSsps().get("5"));
        assertTrue(ssp.isBidSupported());

        MBridgeStandIn.clickOnShow = true;
        for (AdFormat format : Arrays.asList(AdFormat.I.INSTANCE, AdFormat.R.INSTANCE, AdFormat.RI.INSTANCE, AdFormat.AO.INSTANCE)) {
            Events events = new Events();
            load(format, "placement~unit", Collections.emptyMap(), events);
            // Mintegral bids above the floor, and the ad is cached at its bid.
            assertEquals(format.toString(), List.of("loaded 3.0"), events.list);
            assertTrue(FullScreenAdCache.INSTANCE.isAdCached(null, AdCache.INSTANCE.fetchAdUnit(format, "bid" + format), 3.0));

            events.list.clear();
            show(format, events);
            boolean rewarded = format == AdFormat.R.INSTANCE || format == AdFormat.RI.INSTANCE;
            List<String> expected = rewarded ? List.of("displayed", "clicked", "rewarded", "dismissed")
                    : List.of("displayed", "clicked", "dismissed");
            assertEquals(format.toString(), expected, events.list);
        }
    }

    @Test
    public void aBidOnlyForTheAppOpenAddOnLoadsAndShowsASplashForTheInterstitial() {
        Events events = new Events();
        load(AdFormat.I.INSTANCE, "malformed", Map.of(AdFormat.AO.INSTANCE, "p2~u2"), events);
        assertEquals(List.of("loaded 3.0"), events.list);
        assertEquals(AdFormat.I.INSTANCE, AdCache.INSTANCE.getAdCaches().get(0).getAdFormat());

        events.list.clear();
        show(AdFormat.I.INSTANCE, events);
        assertEquals(List.of("displayed", "dismissed"), events.list);
    }

    @Test
    public void aBidOnlyForTheNativeAddOnLoadsABannerInTheFormatsTemplate() {
        Events events = new Events();
        Map<AdFormat, String> addOns = Map.of(AdFormat.N.INSTANCE, "p2~u2");
        ssp.getBid(context, "malformed", new AdFormat.LB(""), 1.5, addOns, false, "unitLB", new CrackleInAppListener() {
            @Override public void onError(AdsError error) { events.list.add("no bid"); }

            @Override public void onBid(AdSourceRecord bid) {
                ssp.loadBannerAd(context, "malformed", List.of(new AdFormat.LB("")), events, () -> Unit.INSTANCE, p -> Unit.INSTANCE,
                        1.5, bid, addOns, 1000L, new Bundle(), 30, false, "unitLB", "bannerKey");
            }
        });
        idle();
        assertEquals(List.of("loaded 2.0"), events.list);
        CacheAd cached = AdCache.INSTANCE.getAdCaches().get(0);
        assertEquals(100, cached.getCrackleAd().getHeight());
        ViewGroup banner = (ViewGroup) ((List<?>) cached.getAd()).get(0);
        // The large template binds the body text, which the plain banner template has not.
        assertEquals("A placeholder native ad", ((TextView) banner.findViewById(R.id.body_txt)).getText().toString());
    }

    /** Runs the main looper until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the test with the bidding Mintegral adapter as the only registered SSP. */
    private void withBiddingMintegralOnly(ThrowingRunnable test) throws Exception {
        SSP other = AdCache.INSTANCE.getSsps().remove("99");
        MediationRateStore.INSTANCE.getRateSetsByFormat().clear();      // no floor left from other tests
        try {
            test.run();
        } finally {
            if (other != null) AdCache.INSTANCE.getSsps().put("99", other);
        }
    }

    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void aRefusedBidLoadsNothingAndTheLoaderHearsNoFill() throws Exception {
        withBiddingMintegralOnly(() -> {
            MBridgeStandIn.fill = false;
            Events events = new Events();
            new CrackleAdLoader.Builder(context, "placement~refused").forNativeAd(ad -> Unit.INSTANCE)
                    .withCrackleListener(events).build().loadAd();
            await(() -> !events.list.isEmpty());
            idle();
            assertEquals(List.of("failed"), events.list);
            assertTrue(AdCache.INSTANCE.getAdCaches().isEmpty());
        });
    }

    @Test
    public void bannersLoadFromTheirBidThroughTheLoaderAndAreReleased() throws Exception {
        withBiddingMintegralOnly(() -> {
            Events events = new Events();
            List<CrackleAdView> views = new ArrayList<>();
            CrackleAdLoader loader = new CrackleAdLoader.Builder(context, "placement~bidbanner")
                    .forNativeAd(ad -> Unit.INSTANCE)
                    .forCrackleAdView(view -> { views.add(view); return Unit.INSTANCE; }, AdSize.LARGE.INSTANCE)
                    .withCrackleListener(events).build();
            loader.sendBidPrice(2.4);
            loader.loadAd();
            await(() -> !views.isEmpty());
            CacheAd cached = views.get(0).getCacheAd();
            assertEquals("5", cached.getSsp());
            assertEquals(2.91, cached.getCrackleAd().getECpm(), 1e-9);      // the bid: the floor 2.41 and 0.5
            assertEquals(90, cached.getCrackleAd().getHeight());

            MBBannerView banner = (MBBannerView) ((ViewGroup) views.get(0).getChildAt(0)).getChildAt(0);
            loader.destroy();
            idle();
            assertEquals(0, banner.getChildCount());
        });
    }

    @Test
    public void nativeAdsLoadFromTheirBidThroughTheLoaderAndBind() throws Exception {
        withBiddingMintegralOnly(() -> {
            Events events = new Events();
            List<CrackleNativeAd> ads = new ArrayList<>();
            CrackleAdLoader loader = new CrackleAdLoader.Builder(context, "placement~bidnative")
                    .forNativeAd(ad -> { ads.add(ad); return Unit.INSTANCE; })
                    .withCrackleListener(events).build();
            loader.loadAd();
            await(() -> !ads.isEmpty());
            CrackleNativeAd ad = ads.get(0);
            assertEquals("5", ad.getSspName());

            CrackleNativeAdViewBinder binder = new CrackleNativeAdViewBinder.Builder(R.layout.native_rectangle_layout_template)
                    .setHeadlineTextViewId(R.id.headline_txt).setCallToActionButtonId(R.id.cta).build();
            ViewGroup view = AdCache.INSTANCE.getSsps().get(ad.getSspName()).showNativeAd(activity, ad, binder);
            assertEquals("Ad bidnative", ((TextView) view.findViewById(R.id.headline_txt)).getText().toString());
            view.findViewById(R.id.cta).performClick();
            loader.destroy();
            view.findViewById(R.id.cta).performClick();
            assertEquals("clicked", events.list.get(events.list.size() - 1));
            assertEquals(2, events.list.size());
        });
    }
}
