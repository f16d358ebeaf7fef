package tech.jalvalor.core_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.cache.AdCache;
import cache.InitChecker;

@RunWith(RobolectricTestRunner.class)
public class CrackleSdkTest {
    @Test
    public void initializeAppliesRemoteConfigRegistersItsSspsAndCallsBackOnce() {
        Context context = RuntimeEnvironment.getApplication();
        CrackleTestSupport.initSdk(context);

        // The config from Remote Config is applied, its SSP "99" found by name, registered,
        // initialised once, and given the config's volume.
        assertEquals(0.5, AdCache.INSTANCE.getConfig().getAppVolume(), 0.0);
        assertSame(CrackleTestSupport.ssp(), AdCache.INSTANCE.getSsps().get("99"));
        assertEquals(1, CrackleTestSupport.ssp().inits);
        assertEquals(0.5, CrackleTestSupport.ssp().volume, 0.0);
        assertTrue(InitChecker.INSTANCE.isReady());

        // A later initialize calls back once more, without starting the SDK again.
        AtomicInteger calls = new AtomicInteger();
        CrackleSdk.initialize(context, () -> { calls.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        CrackleTestSupport.await(() -> calls.get() > 0);
        CrackleTestSupport.await(() -> true);
        assertEquals(1, calls.get());
        assertEquals(1, CrackleTestSupport.ssp().inits);
        assertEquals(1, CrackleTestSupport.INIT_CALLBACKS.get());
    }
}
