// Stand-in for PubMatic OpenWrap's utilities: the full-screen ad size is the screen's, in dp.
package com.pubmatic.sdk.common.utility;

import android.content.Context;
import android.util.DisplayMetrics;

import com.pubmatic.sdk.common.POBAdSize;

public final class POBUtils {
    private POBUtils() {
    }

    public static POBAdSize getInterstitialAdSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new POBAdSize(Math.round(metrics.widthPixels / metrics.density),
                Math.round(metrics.heightPixels / metrics.density));
    }
}
