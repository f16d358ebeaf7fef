/*
 * Adapts a Google Mobile Ads interstitial to the mediation interstitial interface. loadAd reads
 * the placement ID from the mediation configuration, requests an ad, and reports success or
 * failure to the mediation load callback. On success it keeps the loaded ad and stores the
 * callback object that onSuccess returns; showAd and the full-screen listener it installs share
 * these two fields. loadAd must succeed before showAd can display anything. Dismissal or a failed
 * show clears the ad, so a new load is needed before the next show.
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
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration

class AdmobInterstitialAd(
    private val adConfiguration: MediationInterstitialAdConfiguration,
    private val adLoadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
) : MediationInterstitialAd {
    /**
     * Set only by a successful load and cleared on load failure, dismissal or a failed show;
     * showAd checks it for null before showing.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Stays null until a load succeeds, and every forwarded event goes through a safe call on it.
     */
    private var callback: MediationInterstitialAdCallback? = null

    fun loadAd() {
        // getPlacementId returns an empty string for a missing parameter or unparseable JSON, so
        // such a load fails at once with code 101 and sends no request.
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

        // A default request with no extras or targeting.
        val adRequest: AdRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            context,
            placementId, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("AdmobMediationAdapter", "Ad was loaded.")
                    // The qualified this is needed because the parameter shadows the field; the ad
                    // is stored before onSuccess so it is in place when the load is reported.
                    this@AdmobInterstitialAd.interstitialAd = interstitialAd
                    callback = adLoadCallback.onSuccess(this@AdmobInterstitialAd)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("AdmobMediationAdapter", adError.toString())
                    // Clearing the field here keeps a failed reload from leaving an earlier ad in
                    // place.
                    interstitialAd = null
                    adLoadCallback.onFailure(adError)
                }
            })
    }

    private val context: Context
        get() = adConfiguration.context

    private val placementId: String
        get() = AdmobUtils.getPlacementId(adConfiguration)

    override fun showAd(context: Context) {
        // A new listener is attached on every showAd call and replaces any earlier one; with no
        // loaded ad the safe call skips it and only the failure branch below runs.
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                Log.d("AdmobMediationAdapter", "Ad was clicked.")
                callback?.reportAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                Log.d("AdmobMediationAdapter", "Ad dismissed fullscreen content.")
                // Clearing the reference after dismissal or a failed show makes any later showAd
                // call report a show failure instead of showing the same ad again.
                interstitialAd = null
                callback?.onAdClosed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.e("AdmobMediationAdapter", "Ad failed to show fullscreen content.")
                interstitialAd = null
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
        }
        // The context parameter shadows the private context property here; show needs an Activity,
        // so any other context, or a missing ad, reports a show failure to the callback.
        if (interstitialAd != null && context is Activity) {
            // A mutable property cannot be smart-cast, hence the !! after the null check.
            interstitialAd!!.show(context)
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
            // This failure goes through the stored callback, so if no load ever succeeded it is
            // delivered nowhere.
            callback?.onAdFailedToShow(
                AdmobUtils.createAdError(
                    AdRequest.ERROR_CODE_INTERNAL_ERROR,
                    "Failed to show interstitial ad from Admob. Ad not ready or context is not an Activity."
                )
            )
        }
    }
}
