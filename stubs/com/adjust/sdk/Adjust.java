// Stand-in for the Adjust SDK: it keeps the attribution that Adjust's backend answers for this install
// (null until it has answered); the host or a test gives it.
package com.adjust.sdk;

public class Adjust {
    private static volatile AdjustAttribution attribution;

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void setAttribution(AdjustAttribution value) {
        attribution = value;
    }
}
