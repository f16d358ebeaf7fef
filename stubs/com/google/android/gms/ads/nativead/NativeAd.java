// Stand-in for Google Mobile Ads' native ad: only the response info that a mediation adapter filled.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

public abstract class NativeAd {
    public abstract ResponseInfo getResponseInfo();
}
