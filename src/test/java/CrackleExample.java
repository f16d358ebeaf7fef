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

    /** A load and a show through the RTB adapter. */
    static void rtb(Context context) {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
