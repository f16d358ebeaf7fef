package tech.jalvalor.cracklertbsdk.ads

/**
 * Events of a CrackleRtb rewarded ad: an interstitial's, and the reward once the video completes.
 */
interface CrackleRtbRewardedAdListener : CrackleRtbInterstitialAdListener {
    fun onUserRewarded()
}
