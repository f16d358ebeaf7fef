package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.jalvalor.core_sdk.AdsError;
import tech.jalvalor.core_sdk.CrackleTestSupport;
import tech.jalvalor.core_sdk.core.AdErrors;
import tech.jalvalor.core_sdk.core.AdFormat;
import tech.jalvalor.core_sdk.core.AdUnitInfo;
import tech.jalvalor.core_sdk.listener.CrackleAdListener;
import tech.jalvalor.s99.ZZS99;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final CrackleAdListener listener = new CrackleAdListener() {
        @Override public void onAdLoaded(double price) { events.add("loaded " + price); }
        @Override public void onAdFailedToLoad(AdsError e) { events.add("loadFailed " + e.getCode()); }
        @Override public void onAdDisplayed() { events.add("displayed"); }
        @Override public void onAdFailedToShow(AdsError e) { events.add("showFailed " + e.getCode()); }
        @Override public void onAdClicked() { }
        @Override public void onAdDismissed() { events.add("dismissed"); }
    };
    private java.util.Map<String, tech.jalvalor.core_sdk.ssp.SSP> otherSsps;
    private int refills;
    private int networkLoads;

    @Before
    public void setUp() {
        CrackleTestSupport.initSdk(context);
        CrackleTestSupport.clearCache();
        otherSsps = CrackleTestSupport.onlyTestSsp();
        FullScreenAdCache.INSTANCE.getAdUnitCounters().clear();
    }

    @After
    public void tearDown() {
        AdCache.INSTANCE.getSsps().putAll(otherSsps);
    }

    /** The SSP loads an interstitial for the unit, as an adapter does, and it lands in the cache. */
    private void sspLoads(String unit, double price, int minutes) {
        ZZS99 ssp = CrackleTestSupport.ssp();
        ssp.price = price;
        ssp.loadInterstitialAd(context, unit, listener, () -> Unit.INSTANCE, p -> Unit.INSTANCE, 0.0, false,
                Collections.emptyMap(), 0L, new Bundle(), minutes, unit);
    }

    private void load(AdUnitInfo unit, double minEcpm, String requestId) {
        FullScreenAdCache.INSTANCE.loadFullScreenAd(minEcpm, requestId, () -> { refills++; return Unit.INSTANCE; },
                a -> { networkLoads++; return ""; }, a -> "", unit, listener);
    }

    private void show(Activity activity, AdUnitInfo unit, double minEcpm) {
        FullScreenAdCache.INSTANCE.showFullScreenAd(activity, null, unit, minEcpm, listener, () -> { refills++; return Unit.INSTANCE; },
                (ssp, ad) -> {
                    ssp.showInterstitialAd(activity, ad.getAd(), listener, () -> Unit.INSTANCE, p -> Unit.INSTANCE, 0);
                    return Unit.INSTANCE;
                });
    }

    @Test
    public void loadFindsTheCachedAdAndShowGoesThroughItsSspThenRefills() {
        sspLoads("inter-unit", 3.0, 30);
        sspLoads("inter-unit", 1.0, 30);
        AdUnitInfo unit = AdCache.INSTANCE.fetchAdUnit(AdFormat.I.INSTANCE, "inter-unit");
        events.clear();

        String id = String.valueOf(System.currentTimeMillis());   // request ids are epoch ms
        load(unit, 2.0, id);
        load(unit, 2.0, id);
        assertEquals(Collections.singletonList("loaded 3.0"), events);   // one outcome per request id
        assertEquals(2, refills);                                         // 1 cached < threshold 2
        assertTrue(FullScreenAdCache.INSTANCE.isAdCached(null, unit, 2.0));
        assertFalse(FullScreenAdCache.INSTANCE.isAdCached(null, unit, 5.0));

        events.clear();
        refills = 0;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        show(activity, unit, 2.0);
        assertEquals(Collections.singletonList("interstitial-0"), CrackleTestSupport.ssp().shown);
        assertEquals(List.of("displayed", "dismissed"), events);
        assertEquals(1, refills);          // two loads asked for, none left at or above 2.0
        assertFalse(FullScreenAdCache.INSTANCE.isAdCached(null, unit, 2.0));

        events.clear();
        show(activity, unit, 2.0);
        assertEquals(List.of("showFailed " + AdErrors.INSTANCE.getAdNotExist().getCode()), events);

        events.clear();                    // the 1.0 ad is left; its SSP fails to show it
        FullScreenAdCache.INSTANCE.showFullScreenAd(activity, null, unit, 0.0, listener, () -> Unit.INSTANCE,
                (ssp, ad) -> { throw new IllegalStateException("the SSP could not show the ad"); });
        assertEquals(List.of("showFailed " + AdErrors.INSTANCE.getInternalError().getCode()), events);
    }

    @Test
    public void lookupFallsBackToTheFormatAndSkipsExpiredAds() {
        AdUnitInfo unit = AdCache.INSTANCE.fetchAdUnit(AdFormat.I.INSTANCE, "inter-unit");
        sspLoads("inter-unit", 5.0, 0);        // expires at once
        assertFalse(FullScreenAdCache.INSTANCE.isAdCached(null, unit, 0.0));

        sspLoads("inter-other", 4.0, 30);      // same format, another unit
        events.clear();
        load(unit, 1.0, String.valueOf(System.currentTimeMillis()));
        assertEquals(List.of("loaded 4.0"), events);
        assertEquals(0, networkLoads);

        load(AdCache.INSTANCE.fetchAdUnit(AdFormat.RI.INSTANCE, "rewarded-unit"), 1.0, String.valueOf(System.currentTimeMillis() + 1));
        assertEquals(1, networkLoads);         // nothing cached for the format: loaded from the network
    }

    @Test
    public void requestIdsGetOneOutcomeAndTheirOwnParallelCount() {
        String id = String.valueOf(System.currentTimeMillis());
        assertFalse(FullScreenAdCache.INSTANCE.checkAndRecordFullScreenAdId(id));
        assertTrue(FullScreenAdCache.INSTANCE.checkAndRecordFullScreenAdId(id));
        assertFalse(FullScreenAdCache.INSTANCE.checkAndRecordFullScreenAdId("not-a-number"));
        assertFalse(FullScreenAdCache.INSTANCE.checkAndRecordFullScreenAdId("not-a-number"));

        assertFalse(AdReturnedTracker.INSTANCE.getAndSetAdReturned(id));
        assertTrue(AdReturnedTracker.INSTANCE.getAndSetAdReturned(id));
        assertTrue(AdReturnedTracker.INSTANCE.isAdReturned(id));

        FullScreenParallelCounter.INSTANCE.incrementParallelCount(id);
        FullScreenParallelCounter.INSTANCE.incrementParallelCount(id);
        assertEquals(2, FullScreenParallelCounter.INSTANCE.getParallelCount(id));
        FullScreenParallelCounter.INSTANCE.removeParallelCount(id);
        assertEquals(0, FullScreenParallelCounter.INSTANCE.getParallelCount(id));
    }
}
