package com.adsdk.android.ads.rewarded;

import com.adsdk.core.AdListener;

/**
 * onUserRewarded does nothing by default. It is called only while a listener is set.
 */
public abstract class RewardedAdListener extends AdListener {

    /**
     * Called when user must be rewarded
     */
    public void onUserRewarded(AdReward adReward) {}
}
