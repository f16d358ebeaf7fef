// Stand-in for Google Mobile Ads' MobileAds: init completes on the main looper with adapters READY; keeps app mute; the ad inspector is a plain dialog.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private static InitializationStatus status;
    private static boolean appMuted;

    public static InitializationStatus getInitializationStatus() {
        return status;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (status == null) {
                status = new InitializationStatus(Collections.singletonMap("com.google.android.gms.ads.MobileAds",
                        new AdapterStatus(AdapterStatus.State.READY, "Ready", 0)));
            }
            if (listener != null) listener.onInitializationComplete(status);
        });
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static boolean isAppMuted() {
        return appMuted;
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        new AlertDialog.Builder(context).setTitle("Ad Inspector")
                .setMessage("initialized=" + (status != null) + "\nmuted=" + appMuted)
                .setPositiveButton("OK", null)
                .setOnDismissListener(d -> listener.onAdInspectorClosed(null))
                .show();
    }

    public interface OnAdInspectorClosedListener {
        void onAdInspectorClosed(AdInspectorError error);
    }

    public static final class AdInspectorError {
    }
}
