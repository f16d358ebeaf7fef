// Stand-in for PubMatic OpenWrap's AppLovin MAX video: placement, linearity and size of a video slot.
package com.pubmatic.sdk.openwrap.core.signal;

import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.openwrap.core.POBVideo;

public class POBALMAXVideo {
    final POBVideo.Placement placement;
    final POBVideo.Linearity linearity;
    final POBAdSize size;

    public POBALMAXVideo(POBVideo.Placement placement, POBVideo.Linearity linearity, POBAdSize size) {
        this.placement = placement;
        this.linearity = linearity;
        this.size = size;
    }
}
