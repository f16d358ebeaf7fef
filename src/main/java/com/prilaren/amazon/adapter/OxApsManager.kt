package com.prilaren.amazon.adapter

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.adsdk.android.ads.util.ApsAdCallback
import com.adsdk.core.AdEventUtils
import com.adsdk.core.Logger2
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize

/**
 * Amazon APS bids beside MAX. The app key and the slot id of each format come from the manifest's
 * meta-data (ox_aps_app_key, ox_aps_{banner,mrec,inter,rewarded}_slot); a format without a slot
 * loads no bids.
 */
object OxApsManager {
    private const val TAG = "OxApsManager"

    fun initApsSdk(activity: Activity) {
        val appKey = meta(activity, "ox_aps_app_key")
        if (appKey.isNullOrEmpty()) {
            Logger2.logDebugWithTag(TAG, "no APS app key, APS stays off")
            return
        }
        AdRegistration.getInstance(appKey, activity)
        Logger2.logDebugWithTag(TAG, "APS initialized")
    }

    fun enableApsDebug(debug: Boolean) {
        AdRegistration.enableLogging(debug)
    }

    fun shouldLoadApsBanner(context: Context): Boolean = shouldLoad(context, "banner")

    fun shouldLoadApsMrec(context: Context): Boolean = shouldLoad(context, "mrec")

    fun shouldLoadApsInterstitial(context: Context): Boolean = shouldLoad(context, "inter")

    fun shouldLoadApsRewarded(context: Context): Boolean = shouldLoad(context, "rewarded")

    fun loadApsBannerAd(context: Context, callback: ApsAdCallback) =
        load("banner", slot(context, "banner")?.let { DTBAdSize(320, 50, it) }, callback)

    fun loadApsMrecAd(context: Context, callback: ApsAdCallback) =
        load("mrec", slot(context, "mrec")?.let { DTBAdSize(300, 250, it) }, callback)

    fun loadApsInterstitialAd(context: Context, callback: ApsAdCallback) =
        load("inter", slot(context, "inter")?.let { DTBAdSize.DTBInterstitialAdSize(it) }, callback)

    fun loadApsRewardAd(context: Context, callback: ApsAdCallback) =
        load("rewarded", slot(context, "rewarded")?.let { DTBAdSize.DTBVideo(320, 480, it) }, callback)

    private fun shouldLoad(context: Context, format: String): Boolean =
        AdRegistration.isInitialized() && slot(context, format) != null

    private fun slot(context: Context, format: String): String? =
        meta(context, "ox_aps_${format}_slot")?.takeIf { it.isNotEmpty() }

    private fun meta(context: Context, key: String): String? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(key)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private fun load(format: String, size: DTBAdSize?, callback: ApsAdCallback) {
        val start = System.currentTimeMillis()
        AdEventUtils.trackEvent("Aps_Request", Bundle().apply { putString("adformat", format) })
        val request = DTBAdRequest()
        if (size != null) request.setSizes(size)
        request.loadAd(object : DTBAdCallback {
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                finish(format, start, null)
                callback.onSuccess(dtbAdResponse)
            }

            override fun onFailure(adError: AdError) {
                finish(format, start, adError.message)
                callback.onFailure(adError)
            }
        })
    }

    private fun finish(format: String, start: Long, error: String?) {
        AdEventUtils.trackEvent("Aps_Finish", Bundle().apply {
            putString("adformat", format)
            putBoolean("success", error == null)
            putString("error", error)
            putLong("duration", System.currentTimeMillis() - start)
        })
    }
}
