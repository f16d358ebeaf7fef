/*
 * Registers on the application, at most once per instance, a lifecycle listener that logs and
 * tracks each activity's creation and destruction by class name. Activities whose class name
 * contains FullScreenAdHelperActivity are logged but not tracked. The other lifecycle callbacks do
 * nothing.
 */
package com.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adsdk.android.ads.events.AdEventUtil;

/**
 * 记录 Activity 的创建与销毁事件（跳过全屏广告辅助 Activity）
 */
public class ReliableAdCloser {
    /**
     * Prevents registering the callbacks twice; set before registration and never reset.
     */
    public boolean registered = false;

    /**
     * Synchronized lazy creation; the guard in beginAdFlow only holds when callers share this
     * instance.
     */
    public static synchronized ReliableAdCloser getInstance() {
        if (instance == null) {
            instance = new ReliableAdCloser();
        }
        return instance;
    }

    public static ReliableAdCloser instance;

    public ReliableAdCloser() {
    }

    public void beginAdFlow(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        Logger2.logDebugWithTag("ReliableAdCloser", "beginAdFlow");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                String name = activity.getClass().getName();
                Logger2.logDebugWithTag("ReliableAdCloser", "onActivityCreated: " + name);
                // Matched by substring, so any class whose full name contains this text is
                // skipped; the debug log above still runs.
                if (name.contains("FullScreenAdHelperActivity")) {
                    return;
                }
                AdEventUtil.trackActivityRecordTest(name, "Create");
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                String name = activity.getClass().getName();
                Logger2.logDebugWithTag("ReliableAdCloser", "onActivityDestroyed: " + name);
                if (name.contains("FullScreenAdHelperActivity")) {
                    return;
                }
                // Sent as Destroy under the same class-name key used for Create.
                AdEventUtil.trackActivityRecordTest(name, "Destroy");
            }
        });
    }
}
