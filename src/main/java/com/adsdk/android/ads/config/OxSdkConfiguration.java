package com.adsdk.android.ads.config;

/**
 * The backend's answer on consent, set when its initialization completes.
 */
public interface OxSdkConfiguration {
    ConsentDialogState getConsentDialogState();

    enum ConsentDialogState {
        UNKNOWN,
        APPLIES,
        DOES_NOT_APPLY
    }
}
