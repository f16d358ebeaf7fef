// Stand-in for AppLovin MAX's paid-impression listener (the MAX SDK is not here).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
