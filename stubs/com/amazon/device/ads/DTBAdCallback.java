// Stand-in for Amazon Publisher Services' bid callback (the APS SDK is not here).
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse dtbAdResponse);
}
