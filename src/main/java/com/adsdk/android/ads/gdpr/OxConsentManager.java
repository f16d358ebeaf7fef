/*
 * Offers app code one lazily created, process-wide object for consent handling. initialize starts
 * the consent flow through AdSdkFacade, and the other two calls forward to the facade's shared
 * consentHelper, so they see whatever state that flow has produced.
 */
package com.adsdk.android.ads.gdpr;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.core.AdSdkFacade;

public class OxConsentManager {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile OxConsentManager instance;

    private OxConsentManager() {
    }

    public static OxConsentManager getInstance() {
        if (instance == null) {
            synchronized (OxConsentManager.class) {
                if (instance == null) {
                    instance = new OxConsentManager();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("WeakerAccess")
    public void initialize(@NonNull Activity activity, @NonNull GDPRTool gdprTool, @NonNull String appKey,
                           @Nullable ConsentCheckResultListener listener) {
        AdSdkFacade.startConsent(activity, gdprTool, appKey, listener);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isSubjectToGDPR() {
        return AdSdkFacade.consentHelper.isConsentRequired();
    }

    @SuppressWarnings("WeakerAccess")
    public boolean showConsentDialog(@NonNull Activity activity, boolean onlyShowWhenGetGdprType,
                                     @Nullable ConsentDialogDismissCallback dismissCallback) {
        // The helper's boolean result is returned unchanged.
        return AdSdkFacade.consentHelper.showConsentDialog(activity, onlyShowWhenGetGdprType, dismissCallback);
    }

}
