package com.adsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.adsdk.android.ads.OxAdSdkManager;

/**
 * The lifetime ad value: the sum of all impression revenues, kept in prefs. Each time the revenue
 * not yet reported reaches 0.01, Total_Ads_Revenue_001 reports it.
 */
public abstract class LtvValueProvider {
    private static final String PREFS = "PrilaRen_ltv";
    private static final String KEY_LTV = "lt_ad_value";
    private static final String KEY_PENDING = "pending_001";

    private static SharedPreferences prefs() {
        Context context = OxAdSdkManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static double getValue() {
        SharedPreferences p = prefs();
        return p == null ? 0 : Double.longBitsToDouble(p.getLong(KEY_LTV, 0));
    }

    public static void addRevenue(double revenue) {
        SharedPreferences p = prefs();
        if (p == null || revenue <= 0) {
            return;
        }
        double ltv;
        double pending;
        synchronized (LtvValueProvider.class) {
            ltv = Double.longBitsToDouble(p.getLong(KEY_LTV, 0)) + revenue;
            pending = Double.longBitsToDouble(p.getLong(KEY_PENDING, 0)) + revenue;
            boolean report = pending >= 0.01;
            p.edit().putLong(KEY_LTV, Double.doubleToLongBits(ltv))
                    .putLong(KEY_PENDING, Double.doubleToLongBits(report ? 0 : pending)).apply();
            if (!report) {
                return;
            }
        }
        Bundle b = new Bundle();
        b.putDouble("value", pending);
        b.putString("currency", "USD");
        AdEventUtils.trackEvent("Total_Ads_Revenue_001", b);
    }
}
