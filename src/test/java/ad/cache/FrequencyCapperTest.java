package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tech.jalvalor.core_sdk.AdsError;
import tech.jalvalor.core_sdk.CrackleTestSupport;
import tech.jalvalor.core_sdk.core.AdRequestConfig;
import tech.jalvalor.core_sdk.core.AdUnitInfo;
import tech.jalvalor.core_sdk.core.InHouseAdInfo;
import tech.jalvalor.core_sdk.core.SspInfo;
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener;

@RunWith(RobolectricTestRunner.class)
public class FrequencyCapperTest {
    private final List<Integer> failures = new ArrayList<>();
    private final CrackleAdViewAdListener listener = new CrackleAdViewAdListener() {
        @Override public void onAdLoaded(double price) { }
        @Override public void onAdFailedToLoad(AdsError e) { failures.add(e.getCode()); }
        @Override public void onAdClicked() { }
    };

    @Test
    public void aUnitAtItsCapReportsItAndRetriesOnceTheWindowHasPassed() {
        AdUnitInfo unit = CrackleTestSupport.unit("N", "capped-unit", 1, 2, 1);
        AtomicInteger runs = new AtomicInteger();
        AtomicInteger retries = new AtomicInteger();
        AtomicBoolean retryPending = new AtomicBoolean();
        Runnable check = () -> FrequencyCapper.checkExternalAdUnitFrequencyCapping(unit, listener, null, true, retryPending,
                () -> { retries.incrementAndGet(); return Unit.INSTANCE; }, () -> { runs.incrementAndGet(); return Unit.INSTANCE; });

        FrequencyCapper.updateFrequencyCapImpressions(2, "capped-unit");
        long firstImpression = System.currentTimeMillis();
        check.run();
        assertEquals(1, runs.get());                         // one impression of two

        FrequencyCapper.updateFrequencyCapImpressions(2, "capped-unit");
        check.run();
        check.run();
        assertEquals(1, runs.get());
        assertEquals(List.of(429, 429), failures);           // frequencyCappingReached, on the show path
        // one retry, when the 1 s window has passed; the check then comes once the first impression has left it
        CrackleTestSupport.await(() -> retries.get() == 1 && System.currentTimeMillis() > firstImpression + 1000);
        check.run();
        assertEquals(2, runs.get());

        AdUnitInfo uncapped = CrackleTestSupport.unit("N", "uncapped-unit", 1, -1, 1);
        FrequencyCapper.updateFrequencyCapImpressions(-1, "uncapped-unit");
        FrequencyCapper.checkExternalAdUnitFrequencyCapping(uncapped, listener, null, true, new AtomicBoolean(),
                () -> Unit.INSTANCE, () -> { runs.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(3, runs.get());
    }

    @Test
    public void aCappedUnitRetriesWhenItsOldestImpressionLeavesTheWindow() {
        long now = System.currentTimeMillis();
        FrequencyCapper.frequencyCapState.getAdSourceItem().add(new AdRequestConfig("spread-unit",
                new TimestampQueue(new ConcurrentLinkedQueue<>(List.of(now - 59_000, now)))));
        AtomicInteger retries = new AtomicInteger();
        FrequencyCapper.checkExternalAdUnitFrequencyCapping(CrackleTestSupport.unit("N", "spread-unit", 1, 2, 60), listener,
                null, false, new AtomicBoolean(), () -> { retries.incrementAndGet(); return Unit.INSTANCE; }, () -> Unit.INSTANCE);
        CrackleTestSupport.await(() -> retries.get() == 1);   // in about 1 s, not in 60 s
    }

    @Test
    public void sspAndInHouseCapsCountTheirOwnLoadsAndImpressions() {
        AdUnitInfo unit = CrackleTestSupport.unit("N", "ssp-capped-unit", 1, -1, 0);
        SspInfo capped = new SspInfo();
        capped.setName("99");
        capped.setFrequencyCap(2);
        capped.setFrequencyWindowSeconds(60);
        SspInfo disabled = new SspInfo();
        disabled.setName("12");
        disabled.setFrequencyCap(0);
        unit.setAdSourceItem(CrackleTestSupport.list(capped, disabled));

        SspFrequencyCap.Companion.recordLoadFrequency("99", unit);
        assertFalse(SspFrequencyCap.Companion.isFrequencyCapped("99", unit));
        SspFrequencyCap.Companion.recordLoadFrequency("99", unit);
        assertTrue(SspFrequencyCap.Companion.isFrequencyCapped("99", unit));
        assertTrue(SspFrequencyCap.Companion.isFrequencyCapped("12", unit));    // a cap of 0 turns the SSP off
        assertFalse(SspFrequencyCap.Companion.isFrequencyCapped("10", unit));   // not configured: no cap

        InHouseAdInfo inHouse = new InHouseAdInfo("in-house-ad", 1, 60);
        assertFalse(FrequencyCapper.isInHouseItemFrequencyCapped(inHouse));
        FrequencyCapper.updateFrequencyCapImpressions(1, "in-house-ad");
        assertTrue(FrequencyCapper.isInHouseItemFrequencyCapped(inHouse));
        assertFalse(FrequencyCapper.isInHouseItemFrequencyCapped(new InHouseAdInfo("in-house-ad", -1, 60)));
    }
}
