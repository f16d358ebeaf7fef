package com.adsdk.core;

/**
 * App-facing ad events. Every method is a no-op, so a listener overrides only what it needs and
 * may call super.
 */
public abstract class AdListener {

    public void onAdLoaded() {}

    public void onAdLoadFailed(String adUnitId, String message) {}

    public void onAdDisplayed() {}

    public void onAdDisplayFailed(String adUnitId, String message) {}

    public void onAdOpened() {}

    public void onAdClicked() {}

    public void onAdClosed() {}
}
