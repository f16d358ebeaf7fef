package tech.jalvalor.core_sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import ad.cache.AdCache;
import ad.cache.AdLoader;
import ad.cache.ConfigSerializer;
import ad.cache.CopyOnWriteList;
import crackle.server.CrackleApiServer;
import tech.jalvalor.core_sdk.core.AdConfig;
import tech.jalvalor.core_sdk.core.AdUnitInfo;
import tech.jalvalor.s99.ZZS99;

/**
 * Shared by the Crackle tests: the local config/error-log server (ApiClient's setting points at it),
 * the Remote Config values the app's Firebase project publishes, and one SDK start, done once.
 */
public final class CrackleTestSupport {
    public static final CrackleApiServer SERVER;
    public static final AtomicInteger INIT_CALLBACKS = new AtomicInteger();

    static {
        try {
            SERVER = CrackleApiServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("crackle.api.base", SERVER.baseUrl());
    }

    private CrackleTestSupport() { }

    public static AdUnitInfo unit(String format, String id, int cacheThreshold, int cap, int windowSeconds) {
        AdUnitInfo unit = new AdUnitInfo();
        unit.setAdFormat(format);
        unit.setAdName(id);
        unit.setAdUnitId(id);
        unit.setCacheType(2);
        unit.setCacheThreshold(cacheThreshold);
        unit.setFrequencyCap(cap);
        unit.setFrequencyCapWindowSeconds(windowSeconds);
        return unit;
    }

    public static <T> CopyOnWriteList<T> list(T... items) {
        return new CopyOnWriteList<>(new CopyOnWriteArrayList<>(Arrays.asList(items)));
    }

    /** The SDK config the project publishes: SSP "99", volume 0.5, a native, a banner and an interstitial unit. */
    public static String configJson() {
        AdConfig config = new AdConfig();
        config.setSources(list("99"));
        config.setAppVolume(0.5);
        config.setPriceCalcEnabled(true);
        config.setAdSources(list(
                unit("N", "native-unit", 1, -1, 0),
                unit("U", "banner-unit", 1, -1, 0),
                unit("I", "inter-unit", 2, -1, 0)));
        return AdLoader.Companion.getJson().encodeToString(ConfigSerializer.INSTANCE, config);
    }

    /** Starts the SDK as an app would, once per test JVM, and waits until it calls back. */
    public static synchronized void initSdk(Context context) {
        if (INIT_CALLBACKS.get() > 0) return;
        Map<String, String> values = new HashMap<>();
        values.put("csd_1_2_4", configJson());
        values.put("cih_1_2_4", "[]");
        FirebaseRemoteConfig.publish("crackle-local", values);
        CrackleSdk.initialize(context, () -> { INIT_CALLBACKS.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        await(() -> INIT_CALLBACKS.get() > 0);
    }

    public static ZZS99 ssp() {
        return ZZS99.Companion.getInstance();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Leaves the test SSP as the only one registered (other tests register real adapters); returns the rest. */
    public static Map<String, tech.jalvalor.core_sdk.ssp.SSP> onlyTestSsp() {
        Map<String, tech.jalvalor.core_sdk.ssp.SSP> others = new HashMap<>(AdCache.INSTANCE.getSsps());
        others.remove("99");
        AdCache.INSTANCE.getSsps().keySet().removeAll(others.keySet());
        return others;
    }

    public static void clearCache() {
        AdCache.INSTANCE.getAdCaches().clear();
        AdCache.INSTANCE.getPendingAds().clear();
        ssp().reset();
    }
}
