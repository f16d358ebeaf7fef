/*
 * Stores and reads integer settings, chiefly the mediation type, in one private shared-preferences
 * file; getMediationType falls back to the SDK manager's default platform until setMediationType
 * has written a value.
 */
package com.adsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.adsdk.android.ads.OxAdSdkManager;

public abstract class MediationTypePrefs {
    private static final String mediationTypeKey = "mediationTypeKey";

    public static int getIntPref(Context context, String key, int defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("PrilaRen_switchMediation", Context.MODE_PRIVATE);
        return pref.getInt(key, defaultValue);
    }

    public static int getMediationType(Context context) {
        return getIntPref(context, mediationTypeKey, OxAdSdkManager.getInstance().getDefaultMediationPlatform());
    }

    public static void setMediationType(Context context, int mediationType) {
        putIntPref(context, mediationTypeKey, mediationType);
    }

    public static void putIntPref(Context context, String key, int value) {
        // Mode 0 equals Context.MODE_PRIVATE, so this opens the same file that getIntPref reads.
        SharedPreferences pref = context.getSharedPreferences("PrilaRen_switchMediation", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        // apply saves in the background, yet later reads in this process see the new value at
        // once.
        editor.apply();
    }
}
