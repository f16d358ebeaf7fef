// Stand-in for AppLovin MAX's rewarded-ad listener (the MAX SDK is not here).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
