package com.adsdk.android.ads.base;

/**
 * An ad view whose automatic refresh can be switched on and off.
 */
public interface IBannerAd {
    void startAutoRefresh();

    void stopAutoRefresh();
}
