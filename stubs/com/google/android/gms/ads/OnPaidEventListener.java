// Stand-in for Google Mobile Ads' paid-event listener (the GMA SDK is not here).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
