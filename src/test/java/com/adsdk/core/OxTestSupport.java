package com.adsdk.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zenderio.clear.cube.free.card.puzzle.sort.match.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Starts MainActivity with the Ox SDK's process-wide state cleared, as a fresh process would. */
public final class OxTestSupport {
    private static final String[][] SINGLETONS = {
            {"com.adsdk.android.ads.OxAdSdkManager", "instance"},
            {"com.adsdk.core.MaxSdkProvider", "sharedInstance"},
            {"com.adsdk.core.AdMobSdk", "instance"},
            {"com.adsdk.core.LocalPrefs", "instance"},
            {"com.adsdk.android.ads.util.KeywordsAndUserPropertiesManager", "instance"},
            {"com.adsdk.core.AdRestrictManager", "instance"},
            {"com.adsdk.core.OxUserValueManager", "instance"},
            {"com.adsdk.core.AdStrategyProvider", "instance"},
            {"com.adsdk.core.SegmentManager", "instance"},
            {"com.adsdk.core.ConsentManager", "instance"},
            {"com.adsdk.core.DynamicConfigManager", "instance"},
            {"com.adsdk.core.ConnectivityEngine", "instance"},
            {"com.adsdk.core.SdkModuleInitializer", "instance"},
            {"com.prilaren.ad.config.OxRemoteConfig", "instance"},
            {"com.prilaren.oxforunity.UnityAdManager", "instance"},
            {"com.applovin.sdk.AppLovinSdk", "instance"},
            {"com.applovin.sdk.AppLovinPrivacySettings", "hasUserConsent"},
            {"com.google.android.gms.ads.MobileAds", "status"},
    };

    private OxTestSupport() {
    }

    /** A fresh process: the SDK's singletons are dropped; preferences stay, as on a device. */
    public static void newProcess() {
        try {
            for (String[] s : SINGLETONS) {
                Field f;
                try {
                    f = Class.forName(s[0]).getDeclaredField(s[1]);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                f.setAccessible(true);
                f.set(null, null);
            }
            Field counts = Class.forName("com.adsdk.android.ads.events.AdEventUtil").getDeclaredField("counts");
            counts.setAccessible(true);
            ((Map<?, ?>) counts.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        UnityPlayer.sentMessages.clear();
    }

    public static MainActivity start() {
        newProcess();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the first install time to the given number of days ago. */
    public static void installedDaysAgo(int days) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.firstInstallTime = System.currentTimeMillis() - days * 86_400_000L;
    }

    /** Lets the callback threads and the main looper finish what they were given. */
    public static void settle() {
        sleep(150);
        idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits (at most 5 s) until Unity has heard the given number of OnOxCallback messages of the type. */
    public static List<String> awaitOxCallbacks(String type, int count) {
        long end = System.currentTimeMillis() + 5000;
        List<String> found;
        do {
            idle();
            found = new ArrayList<>();
            synchronized (UnityPlayer.sentMessages) {
                for (String[] m : UnityPlayer.sentMessages) {
                    if ("PrilaRenCallbacks".equals(m[0]) && "OnOxCallback".equals(m[1]) && m[2].contains("\"" + type + "\"")) {
                        found.add(m[2]);
                    }
                }
            }
            if (found.size() >= count) break;
            sleep(10);
        } while (System.currentTimeMillis() < end);
        return found;
    }
}
