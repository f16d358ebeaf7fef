package com.adsdk.core;

/**
 * Network-side ad events with the details that the helpers track. Load results come from the
 * helper's scheduler; display, click and close come from the task that shows the ad.
 */
public interface AdEventListener {

    void onAdLoaded(String adUnitId, String placement, long loadDuration, String networkName,
                    String creativeId, String waterfallName, int responseCount, long latency,
                    String revenueCurrency, double revenue);

    void onAdLoadFailed(String adUnitId, String errorCode, String errorMessage, String placement,
                        long loadDuration);

    void onAdDisplayed(String adUnitId, String placement, String networkName, String creativeId,
                       String adFormat, int layer, long duration, String revenueCurrency,
                       double revenue);

    void onAdClosed(String adUnitId, String placement, String networkName, String creativeId,
                    String adFormat, int layer, long impressionDuration, String revenueCurrency,
                    double revenue, long closeDuration);

    void onAdClicked(String adUnitId, String placement, String networkName, String creativeId,
                     String adFormat, int layer, String revenueCurrency, double revenue);

    void onAdDisplayFailed(String adUnitId, String errorMessage, String placement,
                           String networkName, String creativeId, String adFormat, int layer,
                           String revenueCurrency, long duration);
}
