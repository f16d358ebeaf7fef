package tech.jalvalor.cracklertbsdk.ads

/**
 * A rewarded video ad bought by bid: the user is rewarded once the video completes.
 */
class CrackleRtbRewardedAd(adUnitId: String) : CrackleRtbFullScreenAd<CrackleRtbRewardedAdListener>(adUnitId) {

    override fun onVideoCompleted(listener: CrackleRtbRewardedAdListener?) {
        listener?.onUserRewarded()
    }
}
