// Stand-in for the AppLovin MAX SDK entry point: settings, init completing on the main looper with a region-based consent geography, a plain mediation-debugger dialog.
package com.applovin.sdk;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.sdk.j;
import com.applovin.mediation.MaxSegmentCollection;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final j coreSdk = new j();
    private final List<SdkInitializationListener> pending = new ArrayList<>();
    private AppLovinSdkConfiguration configuration;
    private AppLovinSdkInitializationConfiguration initializationConfiguration;
    private boolean initializing;
    private Activity host;

    private AppLovinSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppLovinSdk(context);
        }
        if (context instanceof Activity) {
            instance.host = (Activity) context;
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** Null until initialization completes. */
    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isInitialized() {
        return configuration != null;
    }

    public AppLovinSdkInitializationConfiguration getInitializationConfiguration() {
        return initializationConfiguration;
    }

    /** Completes on the main looper; a call after completion is answered with the same configuration. */
    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (configuration != null) {
            if (listener != null) main.post(() -> listener.onSdkInitialized(configuration));
            return;
        }
        initializationConfiguration = config;
        if (listener != null) pending.add(listener);
        if (initializing) return;
        initializing = true;
        main.post(() -> {
            String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
            configuration = new AppLovinSdkConfiguration(country);
            initializing = false;
            List<SdkInitializationListener> listeners = new ArrayList<>(pending);
            pending.clear();
            for (SdkInitializationListener l : listeners) l.onSdkInitialized(configuration);
        });
    }

    public void showMediationDebugger() {
        MaxSegmentCollection segments = initializationConfiguration == null ? null : initializationConfiguration.getSegmentCollection();
        new AlertDialog.Builder(host != null ? host : context)
                .setTitle("Mediation Debugger")
                .setMessage("initialized=" + isInitialized() + "\nmuted=" + settings.isMuted()
                        + "\nuser=" + settings.getUserIdentifier() + "\nextras=" + settings.getExtraParameters()
                        + "\nsegments=" + segments)
                .setPositiveButton("OK", null)
                .show();
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
