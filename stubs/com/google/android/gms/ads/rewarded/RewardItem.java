// Stand-in for Google Mobile Ads' reward item (the GMA SDK is not here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
