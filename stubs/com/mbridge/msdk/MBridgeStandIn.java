// Stand-in for the Mintegral (MBridge) ad SDK: its switches, the main-looper post that every load and show uses, and the bid tokens it has issued.
package com.mbridge.msdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MBridgeStandIn {
    /** Loads fill unless this is off; then they fail with "no fill". */
    public static volatile boolean fill = true;
    /** The number of coming SDK inits that fail before one succeeds. */
    public static volatile int initFailures = 0;
    /** When on, every show also reports a click before it closes. */
    public static volatile boolean clickOnShow = false;

    /** The unit of each bid token not yet loaded; a bid handler loads a token once, for its own unit. */
    public static final Map<String, String> bidTokens = new ConcurrentHashMap<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MBridgeStandIn() {
    }

    /** Runs the task on the main looper after a post, as the SDK answers a request. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** True when the token was bid for the unit and not loaded before; it is spent either way. */
    public static boolean redeem(String token, String unitId) {
        return unitId.equals(bidTokens.remove(token));
    }
}
