// Stand-in for PubMatic OpenWrap's AppLovin MAX impression: the flags and parts of one impression.
package com.pubmatic.sdk.openwrap.core.signal;

import com.pubmatic.sdk.openwrap.core.POBBanner;
import com.pubmatic.sdk.openwrap.core.POBRequest;

public class POBALMAXImpression {
    final boolean rewarded;
    final boolean fullScreen;
    POBRequest.AdPosition adPosition;
    POBBanner banner;
    POBALMAXVideo video;

    public POBALMAXImpression(boolean rewarded, boolean fullScreen) {
        this.rewarded = rewarded;
        this.fullScreen = fullScreen;
    }

    public void setAdPosition(POBRequest.AdPosition adPosition) {
        this.adPosition = adPosition;
    }

    public void setBanner(POBBanner banner) {
        this.banner = banner;
    }

    public void setVideo(POBALMAXVideo video) {
        this.video = video;
    }
}
