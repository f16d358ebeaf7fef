/*
 * Wraps a Google Mobile Ads rewarded ad behind the mediation rewarded interface with a
 * load-then-show flow. loadAd validates the placement ID, loads the ad, and hands success or
 * failure to the mediation load callback. The loaded ad and the event callback returned by
 * onSuccess are the state that showAd and its full-screen listener share. showAd forwards open,
 * impression, click, close and failure events. The reward listener passed to show routes earned
 * rewards through rewardUser to the same callback.
 */
package com.adsdk.core

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdmobRewardedAd(
    private val adConfiguration: MediationRewardedAdConfiguration,
    private val adLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
) : MediationRewardedAd {
    /**
     * Non-null only between a successful load and the first dismissal or failed show.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Null until onSuccess returns it; reward and full-screen events are dropped while it is null.
     */
    private var callback: MediationRewardedAdCallback? = null

    fun loadAd() {
        // Missing or malformed server parameters give an empty ID, so the load fails immediately
        // with code 101 through onFailure.
        if (TextUtils.isEmpty(placementId)) {
            val admobError =
                AdmobUtils.createAdError(
                    101,
                    "Failed to load interstitial ad from Admob. Missing or invalid Placement ID."
                )
            Log.e("AdmobMediationAdapter", admobError.toString())
            adLoadCallback.onFailure(admobError)
            return
        }

        val adRequest: AdRequest = AdRequest.Builder().build()

        RewardedAd.load(context, placementId,
            adRequest, object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d("AdmobMediationAdapter", "Ad was loaded.")
                    this@AdmobRewardedAd.rewardedAd = rewardedAd
                    // onSuccess returns the callback that all later show and reward events are
                    // reported to.
                    callback = adLoadCallback.onSuccess(this@AdmobRewardedAd)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("AdmobMediationAdapter", adError.toString())
                    // A failed load also clears any previously loaded ad on this instance.
                    rewardedAd = null
                    adLoadCallback.onFailure(adError)
                }
            })
    }

    private val context: Context
        get() = adConfiguration.context

    private val placementId: String
        get() = AdmobUtils.getPlacementId(adConfiguration)

    override fun showAd(context: Context) {
        // Attached anew on each call; with no loaded ad the safe call does nothing and the else
        // branch reports the failure.
        rewardedAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdClicked() {
                Log.d("AdmobMediationAdapter", "Ad was clicked.")
                callback?.reportAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                Log.d("AdmobMediationAdapter", "Ad dismissed fullscreen content.")
                // Clearing the reference after dismissal or a failed show makes any later showAd
                // call report a show failure instead of showing the same ad again.
                rewardedAd = null
                callback?.onAdClosed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.e("AdmobMediationAdapter", "Ad failed to show fullscreen content.")
                rewardedAd = null
                callback?.onAdFailedToShow(adError)
            }

            override fun onAdImpression() {
                Log.d("AdmobMediationAdapter", "Ad recorded an impression.")
                callback?.reportAdImpression()
            }

            override fun onAdShowedFullScreenContent() {
                Log.d("AdmobMediationAdapter", "Ad showed fullscreen content.")
                callback?.onAdOpened()
            }
        })

        // The context parameter shadows the private context property; a non-Activity context or a
        // missing ad reports a show failure to the callback.
        if (rewardedAd != null && context is Activity) {
            // The trailing lambda is the reward listener, invoked apart from the full-screen
            // events, so an earned reward and a close reach the callback as two separate calls.
            rewardedAd?.show(context) { rewardItem -> rewardUser(rewardItem) }
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
            // With no stored callback, as when no load has succeeded, this failure is not
            // delivered.
            callback?.onAdFailedToShow(
                AdmobUtils.createAdError(
                    AdRequest.ERROR_CODE_INTERNAL_ERROR,
                    "Failed to show rewarded ad from Admob. Ad not ready or context is not an Activity."
                )
            )
        }
    }

    /**
     * Forwards the SDK's reward item unchanged to the mediation callback; nothing is reported if
     * the callback is null.
     */
    private fun rewardUser(rewardItem: RewardItem) {
        Log.d("AdmobMediationAdapter", "User earned reward.")
        callback?.onUserEarnedReward(rewardItem)
    }
}
