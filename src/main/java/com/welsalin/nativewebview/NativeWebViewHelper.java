/*
 * Opens the web view screen from Unity: it takes Unity's current activity, does nothing if none,
 * and runs the open on the UI thread.
 */
package com.welsalin.nativewebview;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import helpers.OpenWebViewRunnable;

public class NativeWebViewHelper {
    public static void openWebView(String url) {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null) return;

        OpenWebViewRunnable openWebViewRunnable = new OpenWebViewRunnable(activity, url);
        activity.runOnUiThread(openWebViewRunnable);
    }
}
