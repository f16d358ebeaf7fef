package ad.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import crackle.server.CrackleApiServer;
import tech.jalvalor.core_sdk.CrackleTestSupport;
import tech.jalvalor.core_sdk.core.AdConfig;
import tech.jalvalor.core_sdk.core.Analytics;

@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CrackleApiServer server = CrackleTestSupport.SERVER;

    @Before
    public void setUp() {
        CrackleTestSupport.initSdk(context);
    }

    @After
    public void pointBackAtTheServer() {
        System.setProperty("crackle.api.base", server.baseUrl());
    }

    private void sync() throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ServerConfigSyncCoroutineKt.serverConfigSync(false, true, context, continuation));
    }

    private void upload() throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SaveAdFailLogCoroutineKt.saveAdFailLog(continuation));
    }

    private void serverDown() throws Exception {
        CrackleApiServer down = CrackleApiServer.start();
        down.stop();
        System.setProperty("crackle.api.base", down.baseUrl());
    }

    @Test
    public void configSyncReportsTheInHouseCountsSubtractsThemAndAppliesTheAnsweredConfig() throws Exception {
        Analytics.INSTANCE.trackImpression("house-ad");
        Analytics.INSTANCE.trackImpression("house-ad");
        InHouseAdStore.INSTANCE.counterOf("house-ad").setClicks(1);

        serverDown();
        sync();
        assertEquals(2, InHouseAdStore.INSTANCE.counterOf("house-ad").getImpressions());   // unsent: kept

        pointBackAtTheServer();
        server.configs.put(context.getPackageName(), CrackleTestSupport.configJson());
        AdConfig before = AdCache.INSTANCE.getConfig();
        sync();
        assertArrayEquals(new int[] {2, 1}, server.counts.get(context.getPackageName()).get("house-ad"));
        assertEquals(0, InHouseAdStore.INSTANCE.counterOf("house-ad").getImpressions());
        assertEquals(0, InHouseAdStore.INSTANCE.counterOf("house-ad").getClicks());
        assertNotSame(before, AdCache.INSTANCE.getConfig());      // the answered config is applied
        assertEquals(before, AdCache.INSTANCE.getConfig());
    }

    @Test
    public void unreportedInHouseCountsAreStoredAndSentAfterARestart() throws Exception {
        Analytics.INSTANCE.trackImpression("stored-ad");
        InHouseAdStore.INSTANCE.counterOf("stored-ad").setClicks(1);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new AdLoader(context).saveAdCounts(continuation));

        // A new start: the counts are gone from memory, the DataStore has them.
        InHouseAdStore.INSTANCE.getCounters().clear();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new AdLoader(context).load(continuation));
        sync();
        assertArrayEquals(new int[] {1, 1}, server.counts.get(context.getPackageName()).get("stored-ad"));
    }

    @Test
    public void errorLogUploadClearsOnlyWhatTheServerTook() throws Exception {
        serverDown();
        ErrorLogger.INSTANCE.log("trace", "UPLOAD_TEST_ERROR", "");
        upload();
        assertTrue(ErrorLogger.INSTANCE.getErrors().stream().anyMatch(e -> e.getErrorType().equals("UPLOAD_TEST_ERROR")));

        pointBackAtTheServer();
        upload();
        assertTrue(ErrorLogger.INSTANCE.getErrors().stream().noneMatch(e -> e.getErrorType().equals("UPLOAD_TEST_ERROR")));
        synchronized (server.errorLogs) {
            assertTrue(server.errorLogs.stream().anyMatch(e -> e.optString("errorType").equals("UPLOAD_TEST_ERROR")));
        }
    }
}
