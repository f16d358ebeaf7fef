package com.adsdk.android.ads;

/**
 * Told once when the chosen mediation backend has finished initializing.
 */
public interface OnSdkInitializationListener {
    void onInitializationComplete();
}
