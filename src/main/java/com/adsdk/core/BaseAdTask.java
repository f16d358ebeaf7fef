package com.adsdk.core;

/**
 * Adds ready, error, shown and closed hooks that subclasses must implement.
 */
public abstract class BaseAdTask extends AdTask {

    public abstract void onAdReady(String event);

    public abstract void onAdError(String event, String msg);

    public abstract void onAdShown();

    public abstract void onAdClosed();

}
