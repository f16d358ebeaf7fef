// Stand-in for AppLovin MAX's banner/MREC listener (the MAX SDK is not here).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
