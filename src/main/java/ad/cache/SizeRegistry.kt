package ad.cache

import tech.jalvalor.core_sdk.core.ActiveList
import tech.jalvalor.core_sdk.core.AdExpiry

/** The size settings and the active sizes: SaveStateAction stores them, AdLoader.load reads them back. */
object SizeRegistry {
    @Volatile
    var settings = AdExpiry()

    @Volatile
    var activeSizes = ActiveList()
}
