package com.adsdk.android.ads.gdpr;

public interface ConsentCheckResultListener {
    void onConsentCheckResult(boolean isSubjectToGDPR);
}
