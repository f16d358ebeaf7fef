// Stand-in for Amazon Publisher Services' bid request (the APS SDK is not here): answers after a main-looper post, a bid unless `fill` is off.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    /** Fill switch of the APS stand-in. */
    public static volatile boolean fill = true;

    private DTBAdSize size;

    public void setSizes(DTBAdSize... sizes) {
        this.size = sizes.length == 0 ? null : sizes[0];
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdRegistration.isInitialized() || size == null) {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "APS is not initialized or no size set"));
            } else if (fill) {
                callback.onSuccess(new DTBAdResponse(size));
            } else {
                callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No fill"));
            }
        });
    }
}
