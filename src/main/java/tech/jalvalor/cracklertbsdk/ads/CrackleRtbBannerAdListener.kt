package tech.jalvalor.cracklertbsdk.ads

import tech.jalvalor.cracklertbsdk.AdError

/**
 * Events of a CrackleRtbBannerView, on the main thread.
 */
interface CrackleRtbBannerAdListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdError)
    fun onAdImpression()
    fun onAdClicked()
}
