package com.adsdk.android.ads.util;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;

/**
 * The outcome of an APS bid request: the bid for the slot, or the error.
 */
public interface ApsAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
