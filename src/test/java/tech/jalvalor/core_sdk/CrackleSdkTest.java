package tech.jalvalor.core_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.cache.AdCache;
import ad.cache.AdLoader;
import ad.cache.ConfigSerializer;
import ad.cache.SdkInitCoroutine;
import cache.InitChecker;
import tech.jalvalor.core_sdk.ads.CrackleAdLoader;
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd;
import tech.jalvalor.core_sdk.core.AdConfig;
import tech.jalvalor.core_sdk.ssp.SSP;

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

    @Test
    public void aLaterStartRegistersTheFetchedSspsAgainAndLoadsFill() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CrackleTestSupport.initSdk(context);
        Map<String, SSP> registered = new HashMap<>(AdCache.INSTANCE.getSsps());
        AdConfig published = new AdConfig();
        published.setSources(CrackleTestSupport.list("12"));
        published.setAdSources(CrackleTestSupport.list(CrackleTestSupport.unit("N", "placement~native", 0, -1, 0)));
        String remoteConfig = AdLoader.Companion.getJson().encodeToString(ConfigSerializer.INSTANCE, published);
        try {
            // The first start fetched and stored this config; a new process has none of it in memory.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new AdLoader(context).fetchSettings(remoteConfig, c));
            AdCache.INSTANCE.getSsps().clear();
            AdCache.INSTANCE.setConfig(new AdConfig());
            AdCache.INSTANCE.setSettings(new AdConfig());

            // The second start restores the stored state, then fetches the same Remote Config.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new AdLoader(context).load(c));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new SdkInitCoroutine(context, remoteConfig, "[]").run(c));
            assertTrue(AdCache.INSTANCE.getSsps().containsKey("12"));

            List<CrackleNativeAd> ads = new ArrayList<>();
            CrackleAdLoader loader = new CrackleAdLoader.Builder(context, "placement~native")
                    .forNativeAd(ad -> { ads.add(ad); return Unit.INSTANCE; }).build();
            loader.sendBidPrice(2.4);
            loader.loadAd();
            CrackleTestSupport.await(() -> !ads.isEmpty());
            loader.destroy();
        } finally {
            AdCache.INSTANCE.getSsps().clear();
            AdCache.INSTANCE.getSsps().putAll(registered);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new AdLoader(context).fetchSettings(CrackleTestSupport.configJson(), c));
        }
    }
}
