/*
 * Decides whether consent is required and shows a consent dialog, using either AppLovin's consent
 * state or a remote geo-consent value depending on the stored mediation type. initialize2 must run
 * first: it saves the application context that isConsentRequired depends on, logs an analytics
 * event, and starts the ad SDK manager. The consent result reaches the listener when that start
 * finishes. showConsentDialog combines isConsentRequired with the ConsentManager singleton to show
 * a custom or standard dialog. It tracks show and dismiss events with one bundle shared by all
 * events from this instance.
 */
package com.adsdk.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.adsdk.android.ads.OxAdSdkManager
import com.adsdk.android.ads.config.OxRemoteConfigHelper
import com.adsdk.android.ads.events.OxFirebaseEventTracker
import com.adsdk.android.ads.gdpr.ConsentCheckResultListener
import com.adsdk.android.ads.gdpr.ConsentDialogDismissCallback
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

class MaxConsentManager {
    /**
     * Holds the application context rather than the Activity; null until initialize2 runs.
     */
    private var appContext: Context? = null
    private var consentListener: ConsentCheckResultListener? = null
    /**
     * Shared by every tracked event, so keys added for one event stay in it for later ones.
     */
    private val analyticsBundle = Bundle()

    init {
        analyticsBundle.putString("platform", "max")
    }

    /**
     * appContext must be set before isConsentRequired can answer; the listener fires only after
     * the selected backend finishes initializing, through OxAdSdkManager so that consent changes
     * reach it.
     */
    fun initialize2(activity: Activity, listener: ConsentCheckResultListener?) {
        appContext = activity.applicationContext
        trackInit(activity)
        consentListener = listener
        OxAdSdkManager.getInstance().initialize(activity) {
            notifyConsentResult(
                listener
            )
        }
    }

    private fun trackInit(context: Context) {
        OxFirebaseEventTracker.getInstance()
            .trackEvent("adsdk_consent_init", analyticsBundle)
    }

    private fun notifyConsentResult(listener: ConsentCheckResultListener?) {
        listener?.onConsentCheckResult(isConsentRequired())
    }

    fun isConsentRequired(): Boolean {
        // Before initialize2 there is no context, so consent is reported as not required.
        val context = appContext ?: return false
        // When the stored type is 0, AppLovin's consent dialog state decides; any other type
        // defers to the remote geo-consent value, which must equal 1.
        if (MediationTypePrefs.getMediationType(context) == 0) {
            // Reading the configuration before AppLovin initializes only logs a warning; the check
            // goes on, and a null configuration counts as not applying.
            if (!AppLovinSdk.getInstance(context).isInitialized) {
                Logger2.logWarnWithTag(TAG, "Checking gdpr subject before consent initialized")
            }
            val configuration = AppLovinSdk.getInstance(context).configuration
            if (configuration?.consentDialogState != AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                return false
            }
        } else {
            val geoConsent = OxRemoteConfigHelper.getGeoConsent()
            if (geoConsent != 1) {
                return false
            }
        }
        return true
    }

    fun showConsentDialog(
        activity: Activity,
        forceToShow: Boolean,
        callback: ConsentDialogDismissCallback?
    ): Boolean {
        val consentRequired = isConsentRequired()
        Logger2.logDebug("OxAdSdk isShowDialog = " + ConsentManager.getInstance(activity).isDialogShowing())
        // If consent is not required or a dialog is already on screen, nothing is shown and the
        // method returns false.
        if (consentRequired && !ConsentManager.getInstance(activity).isDialogShowing()) {
            Logger2.logDebug("OxAdSdk isShowDialog == ")
            ConsentManager.getInstance(activity).setConsentGiven(forceToShow)
            Logger2.logDebug("OxAdSdk isShowDialog == ")
            ConsentManager.getInstance(activity).setConsentGiven(forceToShow)
            var willShow: Boolean
            // A forced show always uses the custom dialog and returns true; otherwise the standard
            // dialog appears only when hasCustomConsentUnset reports true.
            if (forceToShow) {
                ConsentManager.getInstance(activity).showCustomDialog(activity, ConsentManager.DismissListener {
                    callback?.onDismiss()
                    trackDialogDismissed(activity)
                })
                willShow = true
            } else {
                willShow = ConsentManager.getInstance(activity).hasCustomConsentUnset()
                if (willShow) {
                    ConsentManager.getInstance(activity).showDialog(activity, ConsentManager.DismissListener {
                        callback?.onDismiss()
                        trackDialogDismissed(activity)
                    })
                }
            }
            // Tracked for every call that passes the guard, including when no dialog ends up
            // shown.
            trackDialogShown(activity, forceToShow, willShow)
            return willShow
        }
        return false
    }

    private fun trackDialogShown(
        context: Context,
        forceToShow: Boolean,
        willShow: Boolean
    ) {
        val bundle = analyticsBundle
        // These keys are written into the shared bundle, so the dismiss event and any later event
        // carry the values from the most recent show.
        bundle.putBoolean("force_to_show", forceToShow)
        bundle.putBoolean("will_show", willShow)
        OxFirebaseEventTracker.getInstance()
            .trackEvent("adsdk_consent_show_dialog", bundle)
    }

    private fun trackDialogDismissed(context: Context) {
        // Sends the shared bundle, which holds platform and, after a show, the last force_to_show
        // and will_show values.
        val bundle = analyticsBundle
        OxFirebaseEventTracker.getInstance()
            .trackEvent("adsdk_consent_dialog_dismissed", bundle)
    }

    companion object {
        private const val TAG = "MaxConsentManager"
    }
}
