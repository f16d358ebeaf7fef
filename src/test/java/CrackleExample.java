import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Crackle SDK example: plays the part of its caller (a mediation adapter), calling the SDK's public
 * API and printing what comes back. Run with {@code mvn -q test -Dtest=CrackleExample}; surefire's
 * default includes skip this class, so CI does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class CrackleExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        core(context);
        mintegral(context);
        rtb(context);
    }

    /** Init, the full-screen cache, the native and banner loader. */
    static void core(Context context) {
    }

    /** A load and a show through the Mintegral adapter. */
    static void mintegral(Context context) {
        // The SDK registers and starts the adapter by its name, as the config's source list names it.
        tech.jalvalor.core_sdk.CrackleSdk.INSTANCE.initSsps(context, java.util.List.of("12"));
        tech.jalvalor.core_sdk.ssp.SSP mintegral = ad.cache.AdCache.INSTANCE.getSsps().get("12");
        System.out.println("Mintegral adapter " + mintegral.getAdapterVersion() + ", SDK " + mintegral.getSdkVersion());
        tech.jalvalor.core_sdk.listener.CrackleAdListener listener = new tech.jalvalor.core_sdk.listener.CrackleAdListener() {
            @Override public void onAdLoaded(double price) { System.out.println("Mintegral interstitial loaded at " + price); }
            @Override public void onAdFailedToLoad(tech.jalvalor.core_sdk.AdsError error) { System.out.println("Mintegral interstitial failed: " + error); }
            @Override public void onAdDisplayed() { System.out.println("Mintegral interstitial displayed"); }
            @Override public void onAdFailedToShow(tech.jalvalor.core_sdk.AdsError error) { System.out.println("Mintegral interstitial not shown: " + error); }
            @Override public void onAdClicked() { System.out.println("Mintegral interstitial clicked"); }
            @Override public void onAdDismissed() { System.out.println("Mintegral interstitial dismissed"); }
        };
        // A Mintegral unit id is "placement~unit"; the ad is cached under the SDK unit "mintegral-inter".
        mintegral.loadInterstitialAd(context, "placement~unit", listener, () -> kotlin.Unit.INSTANCE, price -> kotlin.Unit.INSTANCE,
                2.5, "", java.util.Collections.emptyMap(), 1000L, new android.os.Bundle(), 30, "mintegral-inter");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ad.cache.FullScreenAdCache.INSTANCE.showFullScreenAd(activity, null,
                ad.cache.AdCache.INSTANCE.fetchAdUnit(tech.jalvalor.core_sdk.core.AdFormat.I.INSTANCE, "mintegral-inter"), 0.0, listener,
                () -> kotlin.Unit.INSTANCE, (ssp, cached) -> {
                    ssp.showInterstitialAd(activity, cached.getAd(), listener, () -> kotlin.Unit.INSTANCE, price -> kotlin.Unit.INSTANCE, 0);
                    return kotlin.Unit.INSTANCE;
                });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** A load and a show through the RTB adapter. */
    static void rtb(Context context) {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
