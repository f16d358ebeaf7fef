// Stand-in for PubMatic OpenWrap's signal config: the ad format a signal is for.
package com.pubmatic.sdk.openwrap.core.signal;

import com.pubmatic.sdk.common.POBAdFormat;

public class POBSignalConfig {
    private final POBAdFormat adFormat;

    public POBSignalConfig(POBAdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public POBAdFormat getAdFormat() {
        return adFormat;
    }
}
