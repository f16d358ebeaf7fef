package tech.jalvalor.core_sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.cache.AdCache;
import ad.cache.MediationRateStore;
import tech.jalvalor.core_sdk.AdSize;
import tech.jalvalor.core_sdk.AdsError;
import tech.jalvalor.core_sdk.CrackleTestSupport;
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd;
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener;

@RunWith(RobolectricTestRunner.class)
public class CrackleAdLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final List<CrackleNativeAd> nativeAds = new ArrayList<>();
    private final List<CrackleAdView> adViews = new ArrayList<>();
    private java.util.Map<String, tech.jalvalor.core_sdk.ssp.SSP> otherSsps;
    private final CrackleAdViewAdListener listener = new CrackleAdViewAdListener() {
        @Override public void onAdLoaded(double price) { events.add("loaded " + price); }
        @Override public void onAdFailedToLoad(AdsError e) { events.add("failed " + e.getCode()); }
        @Override public void onAdClicked() { }
    };

    @Before
    public void setUp() {
        CrackleTestSupport.initSdk(context);
        CrackleTestSupport.clearCache();
        otherSsps = CrackleTestSupport.onlyTestSsp();
    }

    @After
    public void tearDown() {
        MediationRateStore.INSTANCE.getRateSetsByFormat().clear();   // the floors set here stay global
        AdCache.INSTANCE.getSsps().putAll(otherSsps);
    }

    private CrackleAdLoader nativeLoader(String unit) {
        return new CrackleAdLoader.Builder(context, unit)
                .forNativeAd(ad -> { nativeAds.add(ad); return Unit.INSTANCE; })
                .withCrackleListener(listener)
                .build();
    }

    @Test
    public void nativeLoadRequestsThroughTheSspsThenAnswersFromTheCacheAndRefillsIt() {
        nativeLoader("native-unit").loadAd();
        CrackleTestSupport.await(() -> !events.isEmpty() && CrackleTestSupport.ssp().loads.size() == 2);
        assertEquals(List.of("loaded 3.0"), events);
        assertEquals(1, nativeAds.size());
        assertEquals("Title", nativeAds.get(0).getTitle());
        // The ad served left the cache; the unit's threshold of 1 had it refilled.
        assertEquals(List.of("N:native-unit", "N:native-unit"), CrackleTestSupport.ssp().loads);
        assertEquals(1, AdCache.INSTANCE.getAdCaches().size());

        nativeLoader("native-unit").loadAd();     // served from the refilled cache
        CrackleTestSupport.await(() -> nativeAds.size() == 2 && CrackleTestSupport.ssp().loads.size() == 3);
        assertEquals(List.of("loaded 3.0", "loaded 3.0"), events);
    }

    @Test
    public void aFloorAlreadyInTheRateStoreOrNoAdAboveTheBidAnswersNoFill() {
        CrackleAdLoader loader = nativeLoader("native-unit");
        loader.sfp(2.0);
        loader.sendBidPrice(2.0);
        loader.loadAd();
        CrackleTestSupport.await(() -> !events.isEmpty());
        assertEquals(List.of("failed 204"), events);
        assertTrue(CrackleTestSupport.ssp().loads.isEmpty());

        events.clear();
        CrackleTestSupport.ssp().price = 1.0;
        CrackleAdLoader second = nativeLoader("native-unit");
        second.sendBidPrice(1.5);
        second.loadAd();
        CrackleTestSupport.await(() -> !events.isEmpty());
        CrackleTestSupport.await(() -> true);
        assertEquals(List.of("failed 204"), events);      // one outcome, after the SSP could not beat 1.51
        assertTrue(nativeAds.isEmpty());
    }

    @Test
    public void bannerLoadWrapsTheAdInACrackleAdViewThatGoesBackToTheCacheOnDestroy() {
        CrackleAdLoader loader = new CrackleAdLoader.Builder(context, "banner-unit")
                .forNativeAd(ad -> { nativeAds.add(ad); return Unit.INSTANCE; })
                .forCrackleAdView(view -> { adViews.add(view); return Unit.INSTANCE; }, AdSize.BANNER.INSTANCE)
                .withCrackleListener(listener)
                .build();
        loader.loadAd();
        CrackleTestSupport.await(() -> !adViews.isEmpty() && CrackleTestSupport.ssp().loads.size() == 2);
        assertEquals(List.of("loaded 3.0"), events);
        View banner = adViews.get(0).getChildAt(0);
        assertSame(adViews.get(0).getCacheAd().getAd(), banner);

        loader.sendBidPrice(2.0);
        loader.sendWinNotice();
        assertEquals(2.01, AdCache.INSTANCE.getBidFloorData().getPriceStore().getEntries().get(0).getPrice(), 1e-9);

        loader.destroy();      // unexpired and reusable: back in the cache, not destroyed
        assertEquals(2, AdCache.INSTANCE.getAdCaches().size());
        assertTrue(CrackleTestSupport.ssp().destroyed.isEmpty());
        loader.loadAd();       // a destroyed loader does nothing
        CrackleTestSupport.await(() -> true);
        assertEquals(1, events.size());

        assertThrows(IllegalArgumentException.class, () -> new CrackleAdLoader.Builder(context, "x").build());
    }
}
