// Stand-in for the AppLovin MAX SDK configuration: consent geography from the device region (EEA, UK, CH count as GDPR).
package com.applovin.sdk;

import java.util.Arrays;
import java.util.List;

public final class AppLovinSdkConfiguration {
    private static final List<String> GDPR_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES",
            "SE", "IS", "LI", "NO", "GB", "CH");

    private final ConsentFlowUserGeography geography;

    AppLovinSdkConfiguration(String country) {
        geography = country == null || country.isEmpty() ? ConsentFlowUserGeography.UNKNOWN
                : GDPR_REGIONS.contains(country.toUpperCase()) ? ConsentFlowUserGeography.GDPR : ConsentFlowUserGeography.OTHER;
    }

    public ConsentFlowUserGeography getConsentFlowUserGeography() {
        return geography;
    }

    public ConsentDialogState getConsentDialogState() {
        switch (geography) {
            case GDPR:
                return ConsentDialogState.APPLIES;
            case OTHER:
                return ConsentDialogState.DOES_NOT_APPLY;
            default:
                return ConsentDialogState.UNKNOWN;
        }
    }

    public enum ConsentFlowUserGeography { UNKNOWN, GDPR, OTHER }

    public enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }
}
