package com.prilaren.oxforunity;

import android.os.Looper;
import android.view.Gravity;

import com.adsdk.core.HandlerThreads;

public final class UiUtils {
    private UiUtils() {
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HandlerThreads.shared().getMainHandler().post(runnable);
        }
    }

    /**
     * Maps Unity's ad position (0 top, 1 bottom, 2 top left, 3 top right, 4 bottom left,
     * 5 bottom right, 6 center) to a layout gravity; null or unknown gives bottom center.
     */
    public static int toLayoutGravity(Integer position) {
        if (position == null) {
            return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        switch (position) {
            case 0:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.TOP | Gravity.START;
            case 3:
                return Gravity.TOP | Gravity.END;
            case 4:
                return Gravity.BOTTOM | Gravity.START;
            case 5:
                return Gravity.BOTTOM | Gravity.END;
            case 6:
                return Gravity.CENTER;
            default:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }
}
