/*
 * Configures PubMatic OpenWrap for MAX ad objects. init registers the app's Play Store page as the
 * application store URL. The enable*Test methods set the test-mode and response-debugging local
 * extras on a banner, MREC, interstitial or rewarded ad.
 */
package com.prilaren.pubmatic.adapter

import android.content.Context
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import java.net.MalformedURLException
import java.net.URL

object PubMaticManager {
    /**
     * Both local extra keys always receive the same flag in every enable method.
     */
    private const val ENABLE_TEST_MODE_KEY = "pm_test_mode"
    private const val ENABLE_RESPONSE_DEBUGGING_KEY = "pm_enable_response_debugging"
    private const val PRE_PLAY_STORE_URL =
        "https://play.google.com/store/apps/details?id="

    fun init(context: Context) {
        // The package name becomes the id query value, e.g. com.example.app is appended after the
        // prefix.
        setStoreUrl(PRE_PLAY_STORE_URL + context.packageName)
    }

    fun enableBannerTest(adView: MaxAdView, enableTest: Boolean) {
        adView.setLocalExtraParameter(ENABLE_TEST_MODE_KEY, enableTest)
        adView.setLocalExtraParameter(ENABLE_RESPONSE_DEBUGGING_KEY, enableTest)
    }

    fun enableMrecTest(adView: MaxAdView, enableTest: Boolean) {
        // MREC views are MaxAdView as well, so they take the same two extras as banners.
        enableBannerTest(adView, enableTest)
    }

    fun enableInterstitialTest(
        interstitialAd: MaxInterstitialAd,
        enableTest: Boolean
    ) {
        interstitialAd.setLocalExtraParameter(ENABLE_TEST_MODE_KEY, enableTest)
        interstitialAd.setLocalExtraParameter(ENABLE_RESPONSE_DEBUGGING_KEY, enableTest)
    }

    fun enableRewardedTest(
        rewardedAd: MaxRewardedAd,
        enableTest: Boolean
    ) {
        rewardedAd.setLocalExtraParameter(ENABLE_TEST_MODE_KEY, enableTest)
        rewardedAd.setLocalExtraParameter(ENABLE_RESPONSE_DEBUGGING_KEY, enableTest)
    }

    private fun setStoreUrl(urlString: String) {
        val info = POBApplicationInfo()
        try {
            info.storeURL = URL(urlString)
        } catch (ignored: MalformedURLException) {
        }
        OpenWrapSDK.setApplicationInfo(info)
    }
}
