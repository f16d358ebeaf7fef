/*
 * Writes a GDPR consent flag into Unity Ads metadata and records in private shared preferences
 * that a value has been written. initUnityAdsGdprConsentIfShould writes false only when nothing
 * was ever recorded, so a consent set earlier is kept. Both methods lock on the object, so the
 * check and write cannot interleave.
 */
package com.prilaren.unity.adapter

import android.content.Context
import com.unity3d.ads.metadata.MetaData

object OxUnitAdsGdprUtil {

    private const val SP_FILE_NAME = "PrilaRen_pref_unity_ads_gdpr"
    private const val KEY_HAS_SET = "has_set"

    @Synchronized
    fun setUnityAdsGdprConsent(context: Context, consent: Boolean) {
        val metaData = MetaData(context)
        metaData["gdpr.consent"] = consent
        metaData.commit()
        // The flag is recorded even when false was written as the default.
        context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_HAS_SET, true).apply()
    }

    @Synchronized
    fun initUnityAdsGdprConsentIfShould(context: Context) {
        val sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
        if (!sp.getBoolean(KEY_HAS_SET, false)) {
            setUnityAdsGdprConsent(context, false)
        }
    }
}
