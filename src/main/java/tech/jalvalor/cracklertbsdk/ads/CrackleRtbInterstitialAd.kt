package tech.jalvalor.cracklertbsdk.ads

/**
 * A full-screen video ad bought by bid; show() plays it in ShowFullScreenVideo.
 */
class CrackleRtbInterstitialAd(adUnitId: String) : CrackleRtbFullScreenAd<CrackleRtbInterstitialAdListener>(adUnitId)
