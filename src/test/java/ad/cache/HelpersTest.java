package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void networkMonitorRunsItsFunctionOnceTheNetworkIsUp() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        AtomicInteger runs = new AtomicInteger();
        new NetworkMonitor(context, () -> { runs.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(0, runs.get());                              // no internet yet: it waits
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());

        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(network);
        }
        assertEquals(1, runs.get());
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());

        new NetworkMonitor(context, () -> { runs.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(2, runs.get());                              // online: at once
    }

    @Test
    public void adStringUtilsSplitKeysBuildQueriesCheckDatesAndFindTheGamParameter() {
        AdStringUtils u = AdStringUtils.INSTANCE;
        assertEquals(new Pair<>("", ""), u.splitAdKeyPair("short"));
        assertEquals(new Pair<>("0123456789abcdef", "WXYZ"), u.splitAdKeyPair("0123456789abcdefWXYZ"));
        assertEquals(new Pair<>("KEYKEYKEYKEYKEY1", "prefix-of-19-chars-tail"),
                u.splitAdKeyPair("prefix-of-19-chars-KEYKEYKEYKEYKEY1tail"));

        assertEquals("unit?a+b=c%26d", u.appendQueryParams("unit", Map.of("a b", "c&d")));
        assertEquals("unit", u.appendQueryParams("unit", null));

        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long day = 24L * 60 * 60 * 1000;
        assertTrue(u.isDateWithinDays(7, format.format(new Date(System.currentTimeMillis() - 6 * day))));
        assertFalse(u.isDateWithinDays(7, format.format(new Date(System.currentTimeMillis() - 8 * day))));
        assertFalse(u.isDateWithinDays(7, "not a date"));

        String report = "{\"Adapter Responses\":[{\"Ad Source Name\":\"Other\"},"
                + "{\"Ad Source Name\":\"Crackle\",\"Credentials\":{\"class_name\":\"abc\",\"parameter\":\"unit~7\"}}]}";
        assertEquals("unit~7", u.findCrackleParameter(report));
        assertNull(u.findCrackleParameter("{\"Adapter Responses\":[]}"));
        assertNull(u.findCrackleParameter("not json"));
    }

    @Test
    public void adViewRegistryKeepsAFlagPerRegisteredView() {
        View view = new View(context);
        assertTrue(AdViewRegistry.INSTANCE.getAdViewFlag(view));     // unknown views read true
        AdViewRegistry.INSTANCE.registerAdView(view);
        assertFalse(AdViewRegistry.INSTANCE.getAdViewFlag(view));
        AdViewRegistry.INSTANCE.unregisterAdView(view);
        assertTrue(AdViewRegistry.INSTANCE.getAdViewFlag(view));
    }
}
