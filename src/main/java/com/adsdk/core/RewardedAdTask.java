package com.adsdk.core;

import android.app.Activity;

import com.adsdk.android.ads.rewarded.AdReward;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.List;

/**
 * A MAX rewarded unit of RewardedAdCacheHelper's waterfall; it also hands on the reward.
 */
public class RewardedAdTask extends BaseAdTask implements MaxRewardedAdListener {

    public RewardedAdTask(String adUnitId, Activity activity, String placement, int index,
                          HashMap<String, String> extraParameters, RewardedAdCallback listener,
                          boolean isFloor, long tag, List<String> exploredIds, float ratio,
                          double floorRevenue, String name) {
        super(adUnitId, activity, placement, index, extraParameters, listener, isFloor, tag,
                exploredIds, ratio, floorRevenue, name);
    }

    @Override
    protected MaxFullscreenAd createAd() {
        return MaxRewardedAd.getInstance(adUnitId, activity);
    }

    @Override
    public String getAdType() {
        return "rewarded";
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        AdReward adReward = new AdReward();
        adReward.setLabel(reward.getLabel());
        adReward.setAmount(reward.getAmount());
        ((RewardedAdCallback) listener).onRewardEarned(adReward, adUnitId, showPlacement, ad.getNetworkName(),
                null, index, ad.getCreativeId(), ad.getRevenue());
    }
}
