package tech.jalvalor.s5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.cache.AdCache;
import ad.cache.FullScreenAdCache;
import kotlin.Unit;
import org.robolectric.Robolectric;
import tech.jalvalor.core_sdk.AdsError;
import tech.jalvalor.core_sdk.CrackleReward;
import tech.jalvalor.core_sdk.core.AdShowActivity;
import tech.jalvalor.core_sdk.core.AdFormat;
import tech.jalvalor.core_sdk.listener.CrackleAdListener;
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener;
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener;
import tech.jalvalor.core_sdk.ssp.SSP;

/** Records the events the SDK's listeners receive, in order. */
class Events implements CrackleAdListener, CrackleAdViewAdListener, CrackleUserRewardListener {
    final List<String> list = new CopyOnWriteArrayList<>();

    @Override public void onAdLoaded(double price) { list.add("loaded " + price); }
    @Override public void onAdFailedToLoad(AdsError error) { list.add("failed"); }
    @Override public void onAdDisplayed() { list.add("displayed"); }
    @Override public void onAdFailedToShow(AdsError error) { list.add("failedToShow"); }
    @Override public void onAdClicked() { list.add("clicked"); }
    @Override public void onAdDismissed() { list.add("dismissed"); }
    @Override public void onUserRewarded(CrackleReward reward) { list.add("rewarded"); }

    /** Runs the main looper's tasks, the stand-in's short posts included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Asks the SSP for an ad of the full-screen format at the floor 2.5, with priceInfo (a bid, or ""). */
    static void loadFullScreen(SSP ssp, Context context, AdFormat format, String unit, Object priceInfo,
                               Map<AdFormat, String> addOns, String tag, Events events) {
        Bundle extras = new Bundle();
        if (format == AdFormat.I.INSTANCE) {
            ssp.loadInterstitialAd(context, unit, events, () -> Unit.INSTANCE, p -> Unit.INSTANCE, 2.5, priceInfo, addOns, 1000L, extras, 30, tag);
        } else if (format == AdFormat.R.INSTANCE) {
            ssp.loadRewardedAd(context, unit, events, () -> Unit.INSTANCE, p -> Unit.INSTANCE, 2.5, priceInfo, addOns, 1000L, extras, 30, tag);
        } else if (format == AdFormat.RI.INSTANCE) {
            ssp.loadRewardedInterstitialAd(context, unit, events, () -> Unit.INSTANCE, p -> Unit.INSTANCE, 2.5, priceInfo, addOns, 1000L, extras, 30, tag);
        } else {
            ssp.loadAppOpenAd(context, unit, events, () -> Unit.INSTANCE, p -> Unit.INSTANCE, 2.5, priceInfo, addOns, 1000L, extras, 30, tag);
        }
    }

    /** Shows the best ad cached under tag through the full-screen cache, which hands it to its SSP. */
    static void show(Activity activity, AdFormat format, String tag, Events events) {
        FullScreenAdCache.INSTANCE.showFullScreenAd(activity, null, AdCache.INSTANCE.fetchAdUnit(format, tag), 0.0, events,
                () -> Unit.INSTANCE, (sspOfAd, cached) -> {
                    Object ad = cached.getAd();
                    if (format == AdFormat.I.INSTANCE) {
                        sspOfAd.showInterstitialAd(activity, ad, events, () -> Unit.INSTANCE, p -> Unit.INSTANCE, 0);
                    } else if (format == AdFormat.R.INSTANCE) {
                        sspOfAd.showRewardedAd(activity, ad, events, events, () -> Unit.INSTANCE, p -> Unit.INSTANCE, 0);
                    } else if (format == AdFormat.RI.INSTANCE) {
                        sspOfAd.showRewardedInterstitialAd(activity, ad, events, events, () -> Unit.INSTANCE, p -> Unit.INSTANCE, 0);
                    } else {
                        sspOfAd.showAppOpenAd(activity, ad, events, () -> Unit.INSTANCE, p -> Unit.INSTANCE, 0);
                    }
                    return Unit.INSTANCE;
                });
        idle();
        // A splash shown for another format gets a screen of its own (Analytics.show).
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            Robolectric.buildActivity(AdShowActivity.class, started).setup();
            idle();
        }
    }
}
