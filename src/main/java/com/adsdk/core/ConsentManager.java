/*
 * Lazily created process-wide holder for ad consent that shows one of two consent dialogs, then
 * watches its private preference file for the custom consent integer and maps it onto the SDK
 * manager's user-consent flag. showDialog or showCustomDialog stores the dismiss listener, marks a
 * dialog as showing and registers this object as a preference listener. When the consent key
 * changes, 0 revokes and 1 grants consent, and listening then stops. onDialogDismissed clears the
 * showing flag and notifies the stored listener. The consentGiven flag is only set and read here
 * and is separate from the SDK manager's flag.
 */
package com.adsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.adsdk.android.ads.OxAdSdkManager;

import java.util.HashSet;
import java.util.Set;

public class ConsentManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final Set listeners = new HashSet<>();
    public volatile static ConsentManager instance;

    public final Context appContext;
    public final SharedPreferences preferences;
    public boolean consentGiven = false;
    public boolean dialogShowing = false;
    public DismissListener dismissListener;

    public ConsentManager(Context context) {
        // Keeps the application context so the singleton does not hold on to the Activity or other
        // short-lived context passed in.
        this.appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences("prilaren_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field; the context from the first call is used and
     * contexts from later calls are ignored.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConsentManager.class) {
                if (instance == null) {
                    instance = new ConsentManager(context);
                }
            }
        }
        return instance;
    }

    public static String getSdkId() {
        return AdSdkFacade.ox.getSdkId();
    }

    public final void resetConsent() {
        OxAdSdkManager.getInstance().setHasUserConsent(false, appContext);
    }

    public void showCustomDialog(Activity activity, DismissListener listener) {
        dismissListener = listener;
        final ConsentDialog dialog = new ConsentDialog(activity);
        dialog.show();
        dialogShowing = true;
        registerListener();
    }

    public void setConsentGiven(boolean consentGiven) {
        this.consentGiven = consentGiven;
    }

    public final void grantConsent() {
        OxAdSdkManager.getInstance().setHasUserConsent(true, appContext);
    }

    public void showDialog(Activity activity, DismissListener listener) {
        dismissListener = listener;
        final ConsentPrivacyDialog dialog = new ConsentPrivacyDialog(activity);
        dialog.show();
        dialogShowing = true;
        registerListener();
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isConsentGiven() {
        return consentGiven;
    }

    public boolean hasCustomConsentUnset() {
        // -1 is the default for a key that was never written, so true means no choice has been
        // stored yet.
        return preferences != null && preferences.getInt("pref_custom_consent_string", -1) == -1;
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public void onDialogDismissed() {
        dialogShowing = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void registerListener() {
        if (preferences != null) {
            preferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    public final void unregisterListener() {
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("pref_custom_consent_string".equals(key)) {
            int consentValue = preferences.getInt("pref_custom_consent_string", -1);
            if (consentValue == 0) {
                resetConsent();
            } else if (consentValue == 1) {
                grantConsent();
            }

            // Any change to the key, including values other than 0 or 1, ends listening; a later
            // dialog registers again.
            unregisterListener();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
