package com.adsdk.android.ads.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.adsdk.core.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class AppUtils {

    /** Gives WebView its own data directory in secondary processes, where sharing one fails. */
    public static void handleWebView(Context context) {
        if (context == null || Build.VERSION.SDK_INT < 28) {
            return;
        }
        String process = android.app.Application.getProcessName();
        if (!TextUtils.isEmpty(process) && !process.equals(context.getPackageName())) {
            WebView.setDataDirectorySuffix(process);
        }
    }

    public static <T> List<T> getFirstFiveElements(List<T> list) {
        return new ArrayList<>(list.subList(0, Math.min(5, list.size())));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The manifest meta-data value as a string, or null. */
    public static String getStringMeta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logError("getStringMeta: " + e);
            return null;
        }
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static int getAvailableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Available memory in MB, from the process's own heap limit. */
    public static long getAvailableMemory() {
        Runtime rt = Runtime.getRuntime();
        return (rt.maxMemory() - (rt.totalMemory() - rt.freeMemory())) / (1024 * 1024);
    }

    public static String getAppName(Context context) {
        try {
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isWebViewInstalled(Context context) {
        try {
            return WebView.getCurrentWebViewPackage() != null;
        } catch (Throwable t) {
            return false;
        }
    }

    /** The version name as an int, or -1 when it is not one (e.g. "1.2.0"). */
    public static int getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        String name = info == null ? null : info.versionName;
        return isNumeric(name) ? Integer.parseInt(name) : -1;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? -1 : (int) info.getLongVersionCode();
    }

    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value) || value.length() > 9) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
