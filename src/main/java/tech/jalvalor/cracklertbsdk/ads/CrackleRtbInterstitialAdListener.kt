package tech.jalvalor.cracklertbsdk.ads

import tech.jalvalor.cracklertbsdk.AdError

/**
 * Events of a CrackleRtb interstitial, on the main thread.
 */
interface CrackleRtbInterstitialAdListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdError)
    fun onAdImpression()
    fun onAdClicked()
    fun onAdClosed()
    fun onAdFailedToShow(error: AdError)
}
