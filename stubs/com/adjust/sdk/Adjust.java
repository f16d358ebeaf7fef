// Stand-in for the Adjust SDK: it keeps the attribution that Adjust's backend answers for this install
// (null until it has answered); the host or a test gives it. The events tracked are kept, and logged, so a run can read them back.
package com.adjust.sdk;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    public static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<>();

    private static volatile AdjustAttribution attribution;

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void setAttribution(AdjustAttribution value) {
        attribution = value;
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
        Log.i("Adjust", "trackEvent " + event);
    }
}
