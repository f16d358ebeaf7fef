/*
 * Shared helpers for the two adapters. One builds errors under one fixed domain; the other pulls
 * the placement ID out of the mediation server parameters, returning an empty string whenever it
 * cannot be found.
 */
package com.adsdk.core

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import org.json.JSONObject

object AdmobUtils {
    @JvmStatic
    fun createAdError(code: Int, errorMessage: String): AdError {
        return AdError(code, errorMessage, "com.adsdk.customadapters.admob.admob2admob")
    }

    // The placement ID sits in a JSON object passed as the "parameter" server parameter.
    fun getPlacementId(configuration: MediationAdConfiguration): String {
        // A missing parameter, invalid JSON or an absent placementId key all yield an empty
        // string, which the adapters treat as a load failure.
        val serverParametersString = configuration.serverParameters.getString("parameter")
        return if (serverParametersString == null) {
            ""
        } else {
            try {
                JSONObject(serverParametersString).getString("placementId")
            } catch (e: Exception) {
                ""
            }
        }
    }
}
