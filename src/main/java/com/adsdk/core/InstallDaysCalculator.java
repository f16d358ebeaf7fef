package com.adsdk.core;

import android.content.Context;
import android.content.pm.PackageManager;

import com.adsdk.android.ads.events.AdEventUtil;

public abstract class InstallDaysCalculator {

    /** Natural days since the first install: 0 on the install day, 1 from the next midnight. */
    public static int getInstallDays(Context context) {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return Math.max(0, DateUtil.daysBetween(installed, System.currentTimeMillis()));
        } catch (PackageManager.NameNotFoundException e) {
            AdEventUtil.trackGetInstallDaysErrorLog("getInstallDays : " + e.getMessage());
            return 0;
        }
    }
}
