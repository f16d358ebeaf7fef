/*
 * Describes one impression for the configured ad format, wraps it in a request, attaches device
 * info and serializes it through POBALMAXSignalBuilder. The format decides which banner and video
 * objects the impression carries and whether it is marked rewarded and full-screen.
 */
package com.pubmatic.sdk.openwrap.core.signal

import android.content.Context
import com.pubmatic.sdk.common.POBAdFormat
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.common.POBInstanceProvider
import com.pubmatic.sdk.common.utility.POBUtils
import com.pubmatic.sdk.openwrap.core.POBBanner
import com.pubmatic.sdk.openwrap.core.POBRequest
import com.pubmatic.sdk.openwrap.core.POBVideo

/**
 * Builds the ALMAX signal for the ad format of the given config.
 */
class POBALMAXSignalGenerator : POBSignalGeneration {

    override fun generateSignal(context: Context, signalConfig: POBSignalConfig): String {
        val adFormat = signalConfig.getAdFormat()
        val isRewarded = adFormat == POBAdFormat.REWARDEDAD
        // Rewarded counts as full screen too: REWARDEDAD gives (true, true), INTERSTITIAL gives
        // (false, true), and BANNER and MREC give (false, false).
        val isFullScreen = adFormat == POBAdFormat.INTERSTITIAL || isRewarded

        val impression = POBALMAXImpression(isRewarded,isFullScreen)
        when (adFormat) {
            // Rewarded carries video only, while interstitial offers both banner and video.
            POBAdFormat.REWARDEDAD -> {
                val interstitalSize =
                    POBUtils.getInterstitialAdSize(context.getApplicationContext())
                impression.setAdPosition(POBRequest.AdPosition.FULL_SCREEN)
                impression.setVideo(
                    POBALMAXVideo(
                        POBVideo.Placement.INTERSTITIAL,
                        POBVideo.Linearity.LINEAR,
                        interstitalSize
                    )
                )
            }
            POBAdFormat.INTERSTITIAL -> {
                val interstitalSize =
                    POBUtils.getInterstitialAdSize(context.getApplicationContext())
                impression.setAdPosition(POBRequest.AdPosition.FULL_SCREEN)
                impression.setBanner(POBBanner())
                impression.setVideo(
                    POBALMAXVideo(
                        POBVideo.Placement.INTERSTITIAL,
                        POBVideo.Linearity.LINEAR,
                        interstitalSize
                    )
                )
            }
            POBAdFormat.BANNER -> {
                impression.setBanner(POBBanner())
            }
            // MREC allows display plus in-banner video at the fixed 300x250 size.
            POBAdFormat.MREC -> {
                impression.setBanner(POBBanner())
                impression.setVideo(
                    POBALMAXVideo(
                    POBVideo.Placement.IN_BANNER,
                    POBVideo.Linearity.LINEAR,
                    POBAdSize.BANNER_SIZE_300x250
                    )
                )
            }
            else -> {
                // Other formats: impression without banner or video
            }
        }

        // The impression goes into the request, device info comes from the instance provider, and
        // build() produces the returned string.
        val alMaxSignalBuilder = POBALMAXSignalBuilder(context)
        alMaxSignalBuilder.setRequest(POBALMAXRequestFactory.getRequest(impression))
        alMaxSignalBuilder.setDeviceInfo(POBInstanceProvider.getDeviceInfo(context))
        return alMaxSignalBuilder.build()
    }

}
