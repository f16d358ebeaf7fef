// Stand-in for PubMatic OpenWrap's device info: what the device tells about itself.
package com.pubmatic.sdk.common.models;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class POBDeviceInfo {
    public final String make = Build.MANUFACTURER;
    public final String model = Build.MODEL;
    public final String osVersion = Build.VERSION.RELEASE;
    public final String language = Locale.getDefault().getLanguage();
    public final int width;
    public final int height;

    public POBDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
