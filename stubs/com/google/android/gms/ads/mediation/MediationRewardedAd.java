// Stand-in for Google Mobile Ads' mediated rewarded ad (the GMA SDK is not here).
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
    void showAd(Context context);
}
