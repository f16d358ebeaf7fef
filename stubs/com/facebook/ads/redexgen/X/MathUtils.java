// Stand-in for an Audience Network internal that the redexgen listeners call (the network itself is not here).
package com.facebook.ads.redexgen.X;

import android.content.res.Resources;

public final class MathUtils {
    public static int convertToDp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
