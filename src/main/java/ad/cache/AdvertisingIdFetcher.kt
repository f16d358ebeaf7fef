/*
 * Reads the Google Play advertising ID for the context, returning an empty string when the ID is
 * null or the lookup throws.
 */
package ad.cache

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdFetcher(val context: Context) {

    // Function to get the advertising ID
    suspend fun getAdId(): String = try {
        val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        adInfo.id.orEmpty()
    } catch (ex: Throwable) {
        ""
    }
}
