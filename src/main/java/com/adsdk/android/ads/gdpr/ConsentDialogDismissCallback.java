package com.adsdk.android.ads.gdpr;

public interface ConsentDialogDismissCallback {
    void onDismiss();
}
