/*
 * Process-wide singleton, created lazily through a holder class, that owns two background looper
 * threads (io and controller) plus a handler on the main looper, so work can be posted to a fixed
 * thread chosen by purpose.
 */
package com.adsdk.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerThreads {
    public final Handler ioHandler;
    public final Handler mainHandler;
    public final Handler controllerHandler;

    public abstract static class InstanceHolder {
        /**
         * The holder class is initialized on the first shared() call, which gives thread-safe lazy
         * creation without explicit locking.
         */
        public static final HandlerThreads instance = new HandlerThreads();

        public static HandlerThreads getInstance() {
            return instance;
        }
    }

    public static HandlerThreads shared() {
        return InstanceHolder.getInstance();
    }

    public HandlerThreads() {
        HandlerThread ioThread = new HandlerThread("io.github.sampledev.prilaren");
        ioThread.start();
        ioHandler = new Handler(ioThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread controllerThread = new HandlerThread("io.github.sampledev.prilaren.controller");
        controllerThread.start();
        controllerHandler = new Handler(controllerThread.getLooper());
    }

    public Handler getIoHandler() {
        return ioHandler;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
