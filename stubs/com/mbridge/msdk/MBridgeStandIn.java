// Stand-in for the Mintegral (MBridge) ad SDK: its switches and the main-looper post that every load and show uses.
package com.mbridge.msdk;

import android.os.Handler;
import android.os.Looper;

public final class MBridgeStandIn {
    /** Loads fill unless this is off; then they fail with "no fill". */
    public static volatile boolean fill = true;
    /** The number of coming SDK inits that fail before one succeeds. */
    public static volatile int initFailures = 0;
    /** When on, every show also reports a click before it closes. */
    public static volatile boolean clickOnShow = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MBridgeStandIn() {
    }

    /** Runs the task on the main looper after a post, as the SDK answers a request. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
