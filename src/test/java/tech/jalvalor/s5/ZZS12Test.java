package tech.jalvalor.s5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static tech.jalvalor.s5.Events.idle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeStandIn;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ad.cache.AdCache;
import ad.cache.CacheAd;
import ad.cache.FullScreenAdCache;
import ad.cache.InHouseAdStore;
import ad.cache.MediationRateStore;
import kotlin.Unit;
import tech.jalvalor.core_sdk.AdSize;
import tech.jalvalor.core_sdk.CrackleSdk;
import tech.jalvalor.core_sdk.CrackleTestSupport;
import tech.jalvalor.core_sdk.R;
import tech.jalvalor.core_sdk.ads.CrackleAdLoader;
import tech.jalvalor.core_sdk.ads.CrackleAdView;
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd;
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder;
import tech.jalvalor.core_sdk.core.AdFormat;
import tech.jalvalor.core_sdk.ssp.SSP;

@RunWith(RobolectricTestRunner.class)
public class ZZS12Test {
    private final Context context = RuntimeEnvironment.getApplication();
    private SSP ssp;
    private Activity activity;

    @Before
    public void setUp() {
        AdCache.INSTANCE.getSsps().put("12", ZZS12.Companion.getInstance());
        AdCache.INSTANCE.getAdCaches().clear();
        ssp = AdCache.INSTANCE.getSsps().get("12");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        MBridgeStandIn.fill = true;
        MBridgeStandIn.clickOnShow = false;
        for (CacheAd ad : AdCache.INSTANCE.getAdCaches()) {
            ssp.destroyInterstitialAd(ad.getAd());
            ssp.destroyRewardedAd(ad.getAd());
        }
        AdCache.INSTANCE.getAdCaches().clear();
        AdCache.INSTANCE.getSsps().remove("12");
    }

    /** Loads through the full-screen cache as its caller does: the cache is empty, so the SSP is asked. */
    private void load(AdFormat format, String unit, Map<AdFormat, String> addOns, Events events) {
        String tag = "unit" + format;
        FullScreenAdCache.INSTANCE.loadFullScreenAd(0.0, String.valueOf(System.nanoTime()), () -> Unit.INSTANCE, activity -> {
            Events.loadFullScreen(ssp, context, format, unit, "", addOns, tag, events);
            return "";
        }, activity -> "", AdCache.INSTANCE.fetchAdUnit(format, tag), events);
        idle();
    }

    private void show(AdFormat format, Events events) {
        Events.show(activity, format, "unit" + format, events);
    }

    @Test
    public void theSdkRegistersTheAdapterAndItStartsMintegral() throws InterruptedException {
        AdCache.INSTANCE.getSsps().remove("12");
        CrackleSdk.INSTANCE.initSsps(context, List.of("12"));
        for (int i = 0; i < 50 && !MBridgeSDKFactory.getMBridgeSDK().isInitialized(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertSame(ZZS12.Companion.getInstance(), AdCache.INSTANCE.getSsps().get("12"));
        assertTrue(MBridgeSDKFactory.getMBridgeSDK().isInitialized());
        assertEquals("MAL_standin", ssp.getSdkVersion());
    }

    @Test
    public void fullScreenAdsLoadOnceIntoTheCacheAndShow() {
        MBridgeStandIn.clickOnShow = true;
        for (AdFormat format : Arrays.asList(AdFormat.I.INSTANCE, AdFormat.R.INSTANCE, AdFormat.RI.INSTANCE, AdFormat.AO.INSTANCE)) {
            Events events = new Events();
            load(format, "placement~unit", Collections.emptyMap(), events);
            assertEquals(format.toString(), List.of("loaded 2.5"), events.list);
            assertTrue(FullScreenAdCache.INSTANCE.isAdCached(null, AdCache.INSTANCE.fetchAdUnit(format, "unit" + format), 2.5));

            events.list.clear();
            show(format, events);
            boolean rewarded = format == AdFormat.R.INSTANCE || format == AdFormat.RI.INSTANCE;
            List<String> expected = rewarded ? List.of("displayed", "clicked", "rewarded", "dismissed")
                    : List.of("displayed", "clicked", "dismissed");
            assertEquals(format.toString(), expected, events.list);
        }
    }

    @Test
    public void failedAttemptsReportOneFailureAndFreeTheSlots() {
        MBridgeStandIn.fill = false;
        Events events = new Events();
        load(AdFormat.I.INSTANCE, "placement~unit", Map.of(AdFormat.AO.INSTANCE, "p2~u2"), events);
        assertEquals(List.of("failed"), events.list);

        MBridgeStandIn.fill = true;
        events.list.clear();
        load(AdFormat.I.INSTANCE, "placement~unit", Collections.emptyMap(), events);
        assertEquals(List.of("loaded 2.5"), events.list);
    }

    @Test
    public void aHeldInterstitialBlocksTheNextLoadUntilItIsDestroyed() {
        Events first = new Events();
        load(AdFormat.I.INSTANCE, "placement~unit", Collections.emptyMap(), first);
        Object held = AdCache.INSTANCE.getAdCaches().get(0).getAd();
        AdCache.INSTANCE.getAdCaches().clear();
        Events second = new Events();
        load(AdFormat.I.INSTANCE, "placement~unit", Collections.emptyMap(), second);
        assertEquals(List.of("failed"), second.list);

        ssp.destroyInterstitialAd(held);
        second.list.clear();
        load(AdFormat.I.INSTANCE, "placement~unit", Collections.emptyMap(), second);
        assertEquals(List.of("loaded 2.5"), second.list);
    }

    @Test
    public void aMalformedUnitLoadsThroughItsAppOpenAddOn() {
        Events events = new Events();
        load(AdFormat.R.INSTANCE, "malformed", Map.of(AdFormat.AO.INSTANCE, "p2~u2"), events);
        assertEquals(List.of("loaded 2.5"), events.list);
        assertEquals(AdFormat.R.INSTANCE, AdCache.INSTANCE.getAdCaches().get(0).getAdFormat());

        events.list.clear();
        show(AdFormat.R.INSTANCE, events);
        assertEquals(List.of("displayed", "dismissed", "rewarded"), events.list);
    }

    @Test
    public void zeroVolumeMutesTheNextLoads() {
        ssp.setAppVolume(context, 0.0);
        load(AdFormat.I.INSTANCE, "placement~unit", Collections.emptyMap(), new Events());
        MBNewInterstitialHandler handler = (MBNewInterstitialHandler) AdCache.INSTANCE.getAdCaches().get(0).getAd();
        assertEquals(1, handler.getPlayVideoMute());
    }

    @Test
    public void aBannerRequestFallsBackToItsNativeAddOnInTheFormatsTemplate() {
        Events events = new Events();
        ssp.loadBannerAd(context, "malformed", List.of(new AdFormat.LB("")), events, () -> Unit.INSTANCE, p -> Unit.INSTANCE,
                1.5, "", Map.of(AdFormat.N.INSTANCE, "p2~u2"), 1000L, new Bundle(), 30, false, "unitLB", "bannerKey");
        idle();
        assertEquals(List.of("loaded 1.5"), events.list);
        CacheAd cached = AdCache.INSTANCE.getAdCaches().get(0);
        assertEquals(100, cached.getCrackleAd().getHeight());
        assertTrue(cached.getAdRequestId().startsWith("bannerKey_"));
        ViewGroup banner = (ViewGroup) ((List<?>) cached.getAd()).get(0);
        // The large template binds the body text, which the plain banner template has not.
        assertTrue(banner.findViewById(R.id.body_txt) instanceof TextView);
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

    /** Runs the test with Mintegral as the only registered SSP. */
    private void withMintegralOnly(ThrowingRunnable test) throws Exception {
        CrackleTestSupport.initSdk(context);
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
    public void bannersLoadThroughTheLoaderSizedTrackImpressionsAndAreReleased() throws Exception {
        withMintegralOnly(() -> {
            Events events = new Events();
            List<CrackleAdView> views = new ArrayList<>();
            CrackleAdLoader loader = new CrackleAdLoader.Builder(context, "placement~banner")
                    .forNativeAd(ad -> Unit.INSTANCE)
                    .forCrackleAdView(view -> { views.add(view); return Unit.INSTANCE; }, AdSize.LARGE.INSTANCE)
                    .withCrackleListener(events).build();
            loader.sendBidPrice(2.4);      // Mintegral answers at the price it is asked for
            loader.loadAd();
            await(() -> !views.isEmpty());
            assertEquals(1, events.list.size());
            CacheAd cached = views.get(0).getCacheAd();
            assertEquals(320, cached.getCrackleAd().getWidth());
            assertEquals(90, cached.getCrackleAd().getHeight());

            activity.setContentView(views.get(0));
            idle();
            assertEquals(1, InHouseAdStore.INSTANCE.counterOf(cached.getAdRequestId()).getImpressions());

            ViewGroup container = (ViewGroup) views.get(0).getChildAt(0);
            MBBannerView banner = (MBBannerView) container.getChildAt(0);
            loader.destroy();
            idle();
            assertEquals(0, banner.getChildCount());
        });
    }

    @Test
    public void nativeAdsLoadThroughTheLoaderBindTrackImpressionsAndAreReleased() throws Exception {
        withMintegralOnly(() -> {
            Events events = new Events();
            List<CrackleNativeAd> ads = new ArrayList<>();
            CrackleAdLoader loader = new CrackleAdLoader.Builder(context, "placement~native")
                    .forNativeAd(ad -> { ads.add(ad); return Unit.INSTANCE; })
                    .withCrackleListener(events).build();
            InHouseAdStore.INSTANCE.getCounters().clear();
            loader.sendBidPrice(2.4);
            loader.loadAd();
            await(() -> !ads.isEmpty());
            assertEquals(1, events.list.size());
            CrackleNativeAd ad = ads.get(0);

            CrackleNativeAdViewBinder binder = new CrackleNativeAdViewBinder.Builder(R.layout.native_rectangle_layout_template)
                    .setHeadlineTextViewId(R.id.headline_txt).setBodyTextViewId(R.id.body_txt)
                    .setMediaContentViewGroupId(R.id.ad_media).setCallToActionButtonId(R.id.cta).build();
            ViewGroup view = AdCache.INSTANCE.getSsps().get(ad.getSspName()).showNativeAd(activity, ad, binder);
            assertEquals(ad.getTitle(), ((TextView) view.findViewById(R.id.headline_txt)).getText().toString());
            assertEquals("Install", ((TextView) view.findViewById(R.id.cta)).getText().toString());
            activity.setContentView(view);
            idle();
            // The impression is counted under the load's key, the request id with the load time appended.
            assertEquals(1, InHouseAdStore.INSTANCE.getCounters().size());
            assertTrue(InHouseAdStore.INSTANCE.getCounters().get(0).getAdId().matches(".+_\\d+"));
            assertEquals(1, InHouseAdStore.INSTANCE.getCounters().get(0).getImpressions());

            view.findViewById(R.id.cta).performClick();
            assertEquals("clicked", events.list.get(events.list.size() - 1));
            loader.destroy();
            view.findViewById(R.id.cta).performClick();
            assertEquals(2, events.list.size());
        });
    }
}
