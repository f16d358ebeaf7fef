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
    }

    /** A load and a show through the RTB adapter, with its bids from the local bid server. */
    static void rtb(Context context) {
        try {
            rtbserver.LocalBidServer server = rtbserver.LocalBidServer.start(60);
            config.RtbConfig.endpoint = server.url();
            tech.jalvalor.core_sdk.CrackleSdk.INSTANCE.initSsps(context, java.util.List.of("10"));
            tech.jalvalor.core_sdk.ssp.SSP ssp = ad.cache.AdCache.INSTANCE.getSsps().get("10");
            tech.jalvalor.core_sdk.listener.CrackleAdListener listener = new tech.jalvalor.core_sdk.listener.CrackleAdListener() {
                @Override public void onAdLoaded(double price) { System.out.println("RTB interstitial loaded at " + price); }
                @Override public void onAdFailedToLoad(tech.jalvalor.core_sdk.AdsError e) { System.out.println("RTB interstitial failed: " + e); }
                @Override public void onAdDisplayed() { System.out.println("RTB interstitial displayed"); }
                @Override public void onAdFailedToShow(tech.jalvalor.core_sdk.AdsError e) { System.out.println("RTB interstitial show failed: " + e); }
                @Override public void onAdClicked() { System.out.println("RTB interstitial clicked"); }
                @Override public void onAdDismissed() { System.out.println("RTB interstitial dismissed"); }
            };
            ssp.loadInterstitialAd(context, "DefaultInterstitial", listener, () -> kotlin.Unit.INSTANCE, price -> kotlin.Unit.INSTANCE,
                    1.0, kotlin.Unit.INSTANCE, java.util.Map.of(), 3000L, new android.os.Bundle(), 2, "cpm");
            Object loaded = null;
            for (int i = 0; i < 200 && loaded == null; i++) {
                Thread.sleep(50);
                idle();
                for (ad.cache.CacheAd cached : ad.cache.AdCache.INSTANCE.getAdCaches()) {
                    if (cached.getSsp().equals("10")) loaded = cached.getAd();
                }
            }
            android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
            ssp.showInterstitialAd(host, loaded, listener, () -> kotlin.Unit.INSTANCE, price -> kotlin.Unit.INSTANCE, 2);
            android.content.Intent player = null;
            for (int i = 0; i < 200 && player == null; i++) {
                Thread.sleep(50);
                player = shadowOf(host).getNextStartedActivity();
            }
            System.out.println("RTB player: " + player.getComponent().getClassName() + " video " + player.getStringExtra("videoUrl"));
            tech.jalvalor.cracklertbsdk.vast.ShowFullScreenVideo video =
                    org.robolectric.Robolectric.buildActivity(tech.jalvalor.cracklertbsdk.vast.ShowFullScreenVideo.class, player).setup().get();
            idle();
            // What the player's page reports as the video plays, then the close.
            video.trackImpression();
            video.trackStart(15.0);
            video.trackCompleteVideo();
            video.handleClickSkip();
            idle();
            Thread.sleep(500);
            System.out.println("RTB bid server saw: " + server.tracked());
            server.stop();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
