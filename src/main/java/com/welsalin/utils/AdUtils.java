package com.welsalin.utils;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

public class AdUtils {
    public static float getBannerHeight(Context activityContext) {
        return MaxAdFormat.BANNER.getAdaptiveSize(activityContext).getHeight();
    }
}
