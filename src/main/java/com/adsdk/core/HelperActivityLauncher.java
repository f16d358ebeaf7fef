/*
 * Default methods that start the full-screen ad helper activity with the tag as an intent extra,
 * and end it by sending a finish broadcast action; both do nothing when the context is null.
 */
package com.adsdk.core;

import android.content.Context;
import android.content.Intent;

import com.adsdk.android.ads.FullScreenAdHelperActivity;

public interface HelperActivityLauncher {
    default void startHelperActivity(Context context, String tag) {
        if(context != null) {
            Logger2.logDebugWithTag(tag, "start fullscreen ad helper activity.");
            Intent intent = new Intent(context, FullScreenAdHelperActivity.class);
            intent.putExtra("tag", tag);
            ConsentDialog.safeStartActivity(context, intent);
        }
    }

    default void finishHelperActivity(Context context,  String tag) {
        if(context != null) {
            Logger2.logDebugWithTag(tag, "finish fullscreen ad helper activity.");
            context.sendBroadcast(new Intent("com.prilaren.intent.ACTION_FINISH"));
        }
    }
}
