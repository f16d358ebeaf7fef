import android.app.Activity;

import com.welsalin.utils.CallBridge;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

/**
 * The Unity example: plays the game scripts' part against the running MainActivity. It calls the
 * plug-ins as the C# scripts would; each callback shows as a printed UnitySendMessage line.
 * Run it through the start: {@code mvn -q test -Dtest=StartApp}.
 */
public final class UnityExample {
    static void play(Activity activity) {
        System.out.println("Device: " + CallBridge.getDeviceName() + ", time zone " + CallBridge.getTimeZone());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
