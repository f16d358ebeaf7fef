package ad.cache

import tech.jalvalor.core_sdk.core.AdBundle
import tech.jalvalor.core_sdk.core.AdSourceRecord

object AdUnitConverter {
    fun enqueueValidAds(adBundle: AdBundle) {
        // Items with an empty extra are dropped. The rest are appended with the flag true, and
        // their fields are passed in the order doubleValue, longValue, id, payload, name.
        BidResultHelper.records.addAll(
            adBundle.sources.filter { it.extra.length > 0 }.map { item ->
                AdSourceRecord(
                    item.doubleValue,
                    item.longValue,
                    item.id,
                    item.payload,
                    item.name,
                    true,
                    item.extra
                )
            }
        )
    }
}
