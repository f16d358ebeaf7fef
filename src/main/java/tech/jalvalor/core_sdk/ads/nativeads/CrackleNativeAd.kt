package tech.jalvalor.core_sdk.ads.nativeads

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.annotation.Keep

/**
 * A loaded native ad: the SSP's own ad object and loader (which that SSP's showNativeAd and
 * destroyNativeAd read back), the SSP's name and the assets a publisher's layout shows.
 */
@Keep
class CrackleNativeAd(
    val ad: Any,
    val sspName: String,
    val adLoader: Any,
    val title: String?,
    val body: String?,
    val callToAction: String?,
    val starRating: Double?,
    val advertiser: String?,
    val price: String?,
    val iconUri: Uri?,
    val icon: Drawable?,
    val mediaUri: Uri?,
    val mediaDrawable: Drawable?,
    val mediaView: View?,
    val optionsView: View?,
    val isVideo: Boolean
)
