// Stand-in for Google Mobile Ads' mediated interstitial (the GMA SDK is not here).
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}
