import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.welsalin.utils.CallBridge;

/**
 * The Unity example: plays the game scripts' part against the running MainActivity. It calls the
 * plug-ins as the C# scripts would; each callback shows as a printed UnitySendMessage line.
 * Run it through the start: {@code mvn -q test -Dtest=StartApp}.
 */
public final class UnityExample {
    static void play(Activity activity) {
        plugins(activity);
        adSdk(activity);
        adFormats(activity);
        partners(activity);
    }

    /** Purchases, Play Games, sign-in, web view, links. */
    static void plugins(Activity activity) {
        System.out.println("Device: " + CallBridge.getDeviceName() + ", time zone " + CallBridge.getTimeZone());
        idle();
    }

    /** The Ox ad SDK through UnityAdManager: init, settings, consent. */
    static void adSdk(Activity activity) {
    }

    /** The Ox ad SDK's formats through UnityAdManager. */
    static void adFormats(Activity activity) {
    }

    /** ThinkingData, Firebase, Adjust, PubMatic. */
    static void partners(Activity activity) {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
