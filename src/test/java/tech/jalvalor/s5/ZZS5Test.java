package tech.jalvalor.s5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mbridge.msdk.MBridgeStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ZZS5Test {
    @After
    public void tearDown() {
        MBridgeStandIn.initFailures = 0;
    }

    @Test
    public void aFailedSdkInitIsRetriedAndTheCallbackRunsOnce() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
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
}
