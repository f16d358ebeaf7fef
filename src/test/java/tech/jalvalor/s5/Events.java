package tech.jalvalor.s5;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tech.jalvalor.core_sdk.AdsError;
import tech.jalvalor.core_sdk.CrackleReward;
import tech.jalvalor.core_sdk.listener.CrackleAdListener;
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener;
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener;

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
}
