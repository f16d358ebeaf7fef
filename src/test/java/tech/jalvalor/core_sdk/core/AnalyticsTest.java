package tech.jalvalor.core_sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tech.jalvalor.core_sdk.CrackleTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final List<String> calls = new ArrayList<>();

    private void await(int timeout, boolean[] ready) {
        Analytics.INSTANCE.awaitAdReady("ssp=s99", timeout, () -> ready[0],
                t -> { calls.add("cache " + t); return Unit.INSTANCE; },
                () -> { calls.add("fail"); return Unit.INSTANCE; },
                () -> { calls.add("loaded"); return Unit.INSTANCE; },
                () -> { calls.add("cleanup"); return Unit.INSTANCE; });
    }

    @Test
    public void awaitAdReadyCachesOnceTheAdIsReadyElseCleansUpAtTheTimeout() {
        boolean[] ready = {false};
        await(30, ready);
        CrackleTestSupport.await(() -> true);
        ready[0] = true;
        CrackleTestSupport.await(() -> !calls.isEmpty());
        assertEquals(List.of("cache 30", "loaded"), calls);

        calls.clear();
        await(1, new boolean[] {false});
        CrackleTestSupport.await(() -> calls.size() == 2);
        assertEquals(List.of("cleanup", "fail"), calls);
    }

    @Test
    public void showHandsTheAdItsOwnActivity() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<Activity> shownIn = new ArrayList<>();
        Analytics.INSTANCE.show(game, "99", a -> { shownIn.add(a); a.finish(); return Unit.INSTANCE; });
        Intent started = shadowOf(game).getNextStartedActivity();
        Activity host = Robolectric.buildActivity(AdShowActivity.class, started).setup().get();
        assertEquals(List.of(host), shownIn);
        assertSame(AdShowActivity.class, host.getClass());
    }
}
