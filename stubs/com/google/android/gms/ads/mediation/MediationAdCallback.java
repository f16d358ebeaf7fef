// Stand-in for Google Mobile Ads' mediation ad callback (the GMA SDK is not here).
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}
