/*
 * Runs as a no-argument function: registers the pair's second SSP with the SDK, then sets the
 * configured app volume only when it differs from 1.0.
 */
package ad.cache

import android.content.Context
import tech.jalvalor.core_sdk.CrackleSdk
import tech.jalvalor.core_sdk.ssp.SSP

class SdkInitAction(val context: Context, val sspLazy: Pair<*, SSP>) : () -> Unit {
    override fun invoke() {
        CrackleSdk.initializeSsp(context, sspLazy.second)
        if (AdCache.config.appVolume != 1.0) {
            sspLazy.second.setAppVolume(context, AdCache.config.appVolume)
        }
    }
}
