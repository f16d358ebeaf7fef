/*
 * Forwards analytics events, user properties and consent to Firebase Analytics, and reads the
 * Firebase app instance id. trackEvent logs each event unchanged. When the ad SDK manager flag
 * allows it, it also re-logs Ad_Impression_Revenue as a standard ad_impression event with renamed
 * keys, but only if the attribution network name contains "google". getFirebaseId serves a cached
 * id from the preference manager and fills that cache asynchronously. logTCFConsent decodes a TCF
 * consent string and maps its publisher purpose consents onto Firebase consent types.
 */
package com.prilaren.firebase.plugin

import kotlin.text.contains
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.adsdk.android.ads.OxAdSdkManager
import com.adsdk.android.ads.events.OxAdjustEventTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.iabtcf.decoder.DecoderOption
import com.iabtcf.decoder.TCString

object OxFirebasePlugin {
    private const val EVENT_AD_IMPRESSION_REVENUE = "Ad_Impression_Revenue"
    private const val PARAM_KEY_AD_PLATFORM = "ad_platform"
    private const val PARAM_KEY_NETWORK_NAME = "networkName"
    private const val PARAM_KEY_ADFORMAT = "adformat"
    private const val PARAM_KEY_AD_UNIT_IDENTIFIER = "adUnitIdentifier"
    private const val PARAM_KEY_ARO_REVENUE = "aro_revenue"

    /**
     * Returns false when the tracker has no attribution network; otherwise it matches "google"
     * anywhere in the name ignoring case, so "Google Ads" passes.
     */
    private fun isGoogleAttribution(): Boolean {
        val network = OxAdjustEventTracker.getInstance().networkByAttribution ?: return false
        // Case-insensitive string check against "google"
        return network.contains("google", true)
    }

    fun trackEvent(context: Context?, eventName: String?, params: Bundle?) {
        try {
            // A null context or event name throws here and is swallowed by the catch below, so
            // nothing is logged and no error reaches the caller.
            FirebaseAnalytics.getInstance(context!!).logEvent(eventName!!, params)
            // The original event is always logged first; the ad_impression copy is added only for
            // the exact name Ad_Impression_Revenue and only while the manager flag is on.
            if(OxAdSdkManager.getInstance().isLogFirebaseAdImpressionEvent && EVENT_AD_IMPRESSION_REVENUE.equals(eventName)){
                logFirebaseAdImp(context, params)
            }
        }catch (ignore : Exception){
            ignore.printStackTrace()
        }
    }

    /**
     * Also callable directly; it copies five values from the incoming bundle under ad_impression
     * parameter names.
     */
    fun logFirebaseAdImp(context: Context?, params:Bundle?){
        try {
            // Impressions are dropped unless attribution comes from a google network.
            if(!isGoogleAttribution())
                return
            val paramsNew = Bundle()
            paramsNew.putString("ad_platform",params?.getString(PARAM_KEY_AD_PLATFORM))
            paramsNew.putString("ad_source",params?.getString(PARAM_KEY_NETWORK_NAME))
            paramsNew.putString("ad_format",params?.getString(PARAM_KEY_ADFORMAT))
            paramsNew.putString("ad_unit_name",params?.getString(PARAM_KEY_AD_UNIT_IDENTIFIER))
            // Bundle.getDouble already returns 0.0 for a missing key, and the elvis covers a null
            // bundle, so value is 0.0 in both cases.
            paramsNew.putDouble("value",params?.getDouble(PARAM_KEY_ARO_REVENUE) ?: 0.0)
            // Revenue is always labelled USD, whatever the source bundle holds.
            paramsNew.putString("currency","USD")
            FirebaseAnalytics.getInstance(context!!).logEvent("ad_impression",paramsNew)
        }catch (e: Throwable){
            // Only the message is logged at debug level; a throwable without a message is dropped
            // silently.
            e.message?.let { Log.d("onTrackEvent error: ", it) }
        }
    }

    /**
     * There is no try block here, so a null context or key throws to the caller.
     */
    fun setUserProperty(context: Context?, key: String?, property: String?) {
        FirebaseAnalytics.getInstance(context!!).setUserProperty(key!!, property)
    }

    /**
     * Returns the cached id when present; otherwise it returns an empty string at once and starts
     * an async fetch whose success stores the id, so only a later call sees it.
     */
    fun getFirebaseId(context: Context?): String {
        val id = OxFirebasePreferenceManager.getInstance(context).firebaseId
        if (!TextUtils.isEmpty(id)) {
            return id!!
        }
        try {
            // The listener runs after this method has returned, so its result can never be the
            // return value.
            FirebaseAnalytics.getInstance(context!!).appInstanceId.addOnSuccessListener { result: String? ->
                if (result != null && !TextUtils.isEmpty(result)) {
                    OxFirebasePreferenceManager.getInstance(context).setFirebaseId(result)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun logTCFConsent(context: Context?, iabString: String?) {
        try {
            Log.d("OxAdSdk", "logTCFConsent start")
            // A string that fails to decode throws into the catch below, so no consent is set at
            // all.
            val tcString = TCString.decode(iabString, DecoderOption.LAZY)
            val policyVersion: Int = tcString.tcfPolicyVersion
            val consent = tcString.pubPurposesConsent
            val googleConsent: MutableMap<ConsentType, ConsentStatus> = HashMap()
            // Policy versions below 4 get three consent types; version 4 and above also get
            // AD_USER_DATA. Example: purposes {1, 3} give ANALYTICS_STORAGE and AD_STORAGE GRANTED
            // but AD_PERSONALIZATION DENIED, since 4 is missing.
            if (policyVersion < 4) {
                googleConsent[ConsentType.ANALYTICS_STORAGE] =
                    if (consent.contains(1)) ConsentStatus.GRANTED else ConsentStatus.DENIED
                googleConsent[ConsentType.AD_STORAGE] =
                    if (consent.contains(1)) ConsentStatus.GRANTED else ConsentStatus.DENIED
                googleConsent[ConsentType.AD_PERSONALIZATION] =
                    if (consent.contains(3) and consent.contains(4))
                        ConsentStatus.GRANTED else ConsentStatus.DENIED
            } else {
                googleConsent[ConsentType.ANALYTICS_STORAGE] =
                    if (consent.contains(1)) ConsentStatus.GRANTED else ConsentStatus.DENIED
                googleConsent[ConsentType.AD_STORAGE] =
                    if (consent.contains(1)) ConsentStatus.GRANTED else ConsentStatus.DENIED
                // Needs both 1 and 7, so {1, 3, 4} gives DENIED here while personalization is
                // GRANTED.
                googleConsent[ConsentType.AD_USER_DATA] =
                    if (consent.contains(1) and consent.contains(7))
                        ConsentStatus.GRANTED else ConsentStatus.DENIED
                googleConsent[ConsentType.AD_PERSONALIZATION] =
                    if (consent.contains(3) and consent.contains(4))
                        ConsentStatus.GRANTED else ConsentStatus.DENIED
            }
            // The null check on context runs only after decoding, and a failure is still caught
            // and logged.
            FirebaseAnalytics.getInstance(context!!).setConsent(googleConsent)
            Log.d("OxAdSdk", "logTCFConsent end")
        } catch (e: Exception) {
            Log.d("OxAdSdk", "logTCFConsent error: " + e.message)
            e.printStackTrace()
        }
    }
}
