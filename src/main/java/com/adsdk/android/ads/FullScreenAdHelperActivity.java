/*
 * An untitled activity that closes itself on either of two signals: an intent whose "is_finish"
 * extra is true, checked at creation and again for each intent later delivered through
 * onNewIntent, or a broadcast carrying the finish action. onCreate reads a log tag from the "tag"
 * extra and registers the receiver, and onDestroy unregisters it. The receiver holds the activity
 * through a weak reference.
 */
package com.adsdk.android.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.adsdk.core.Logger2;

import java.lang.ref.WeakReference;

public class FullScreenAdHelperActivity extends Activity {
    private static final String EXTRA_TAG = "tag";

    public BroadcastReceiver receiver;
    public String tag;

    /**
     * Reads getIntent() rather than a parameter, so it checks whichever intent was set last; a
     * missing extra counts as false.
     */
    public final void handleFinishIntent() {
        if (getIntent().getBooleanExtra("is_finish", false)) {
            Logger2.logDebugWithTag(tag, "finish fullscreen ad helper activity.");
            finish();
        }
    }

    public final void registerFinishReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prilaren.intent.ACTION_FINISH");
        receiver = new FinishReceiver(this);
        // From API 26 the overload that takes flags is used and marks the receiver exported; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    public final void unregisterFinishReceiver() {
        // The null check makes a second call do nothing, and clearing the field stops the same
        // receiver from being unregistered twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set before handleFinishIntent so that its log line carries the tag; it is null when the
        // extra is absent.
        tag = getIntent().getStringExtra(EXTRA_TAG);
        // An activity started with is_finish true finishes right away but still registers its
        // receiver, and onDestroy later unregisters it.
        handleFinishIntent();
        registerFinishReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.logDebugWithTag(tag, "FullScreenAdHelperActivity destroy");
        unregisterFinishReceiver();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must run before handleFinishIntent, which reads getIntent(); without it the extra of the
        // old intent would be checked.
        setIntent(intent);
        handleFinishIntent();
    }

    public static class FinishReceiver extends BroadcastReceiver {

        public final WeakReference<Activity> activityRef;

        public FinishReceiver(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.prilaren.intent.ACTION_FINISH".equals(intent.getAction())) {
                Activity activity = activityRef.get();
                // Null once the activity has been garbage collected, in which case the broadcast
                // is ignored.
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }
}
