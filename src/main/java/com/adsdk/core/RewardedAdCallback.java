/*
 * Extends AdEventListener with an abstract reward callback that gets the reward plus its ad and
 * revenue details.
 */
package com.adsdk.core;

import com.adsdk.android.ads.rewarded.AdReward;

public abstract class RewardedAdCallback implements AdEventListener {

    public abstract void onRewardEarned(AdReward reward, String adUnitId,
        String adValue, String precisionType, String currency, int amount, String network,
        double ecpm);
}
