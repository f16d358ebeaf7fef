package tech.jalvalor.cracklertbsdk.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.AdEventListener;
import tech.jalvalor.cracklertbsdk.R;

/** The player's own rules: what it reports for a bad format, a slow start and a skip. */
@RunWith(RobolectricTestRunner.class)
public class ShowFullScreenVideoTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void listen() {
        ShowFullScreenVideo.eventListener = new AdEventListener() {
            @Override public void onError(int code, String message) { events.add("error " + code + " " + message); }
            @Override public void onAdClosed(List<Pair<Long, String>> list) {
                StringBuilder names = new StringBuilder("closed");
                for (Pair<Long, String> e : list) names.append(' ').append(e.getSecond());
                events.add(names.toString());
            }
            @Override public void onAdImpression() { events.add("impression"); }
            @Override public void onAdDisplayed() { events.add("displayed"); }
            @Override public void onFirstQuartile() { events.add("firstQuartile"); }
            @Override public void onMidpoint() { events.add("midpoint"); }
            @Override public void onThirdQuartile() { events.add("thirdQuartile"); }
            @Override public void onComplete() { events.add("complete"); }
            @Override public void onMute() { events.add("mute"); }
            @Override public void onUnmute() { events.add("unmute"); }
            @Override public void onClick(boolean fromVideo) { events.add("click " + fromVideo); }
            @Override public void onIconClick() { events.add("iconClick"); }
            @Override public void onSkip() { events.add("skip"); }
            @Override public void onSkipped() { events.add("skipped"); }
        };
    }

    private ShowFullScreenVideo start(String videoType) {
        return start(new Intent().putExtra("videoType", videoType));
    }

    private ShowFullScreenVideo start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ShowFullScreenVideo.class)
                .putExtra("videoUrl", "http://127.0.0.1:9/v.mp4")
                .putExtra("localVideoUrl", "file:///data/v.mp4");
        ShowFullScreenVideo activity = Robolectric.buildActivity(ShowFullScreenVideo.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void anUnknownVideoTypeIsAFormatError() {
        ShowFullScreenVideo activity = start("video/unknown");
        assertEquals(List.of("error 200 Invalid Ad Format Error"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoThatDoesNotStartWithinFiveSecondsIsARenderError() {
        ShowFullScreenVideo activity = start("video/mp4");
        assertEquals(List.of(), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("error 901 SLOW_ACTIVITY_RENDER_ERR"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skippingBeforeTheEndClosesWithTheEventsSeen() {
        ShowFullScreenVideo activity = start("video/mp4");
        activity.trackImpression();
        activity.trackStart(15.0);
        activity.handleClickSkip();
        assertEquals(List.of("impression", "displayed", "skip", "skipped", "closed resume impressions start skip closeLinear"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEndCardsResourcesAreFilledIntoThePage() {
        ShowFullScreenVideo activity = start(new Intent().putExtra("videoType", "video/mp4")
                .putExtra("endCardStaticResourceUrl", "file:///data/end.png")
                .putExtra("endCardHtmlResource", "<p>Thanks</p>"));
        String page = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<img src=\"file:///data/end.png\"><iframe src=\"\"></iframe><p>Thanks</p></div>"));
    }
}
