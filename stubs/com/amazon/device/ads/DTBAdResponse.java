// Stand-in for Amazon Publisher Services' bid (the APS SDK is not here): the slot that it is for.
package com.amazon.device.ads;

public class DTBAdResponse {
    private final DTBAdSize size;

    DTBAdResponse(DTBAdSize size) {
        this.size = size;
    }

    public DTBAdSize getAdSize() {
        return size;
    }
}
