package com.adsdk.android.ads.config;

public class OxSdkConfigurationImpl implements OxSdkConfiguration {
    private volatile ConsentDialogState consentDialogState = ConsentDialogState.UNKNOWN;

    public OxSdkConfigurationImpl() {
    }

    @Override
    public ConsentDialogState getConsentDialogState() {
        return consentDialogState;
    }

    public void setConsentDialogState(ConsentDialogState consentDialogState) {
        this.consentDialogState = consentDialogState;
    }
}
