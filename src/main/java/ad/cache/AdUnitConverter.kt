package ad.cache

import tech.jalvalor.core_sdk.core.AdBundle
import tech.jalvalor.core_sdk.core.AdSourceRecord

object AdUnitConverter {
    fun enqueueValidAds(adBundle: AdBundle) {
        // Items with an empty f are dropped. The rest are appended with the flag true, and their
        // fields are passed in the order d, e, a, c, b.
        BidResultHelper.records.addAll(
            adBundle.a.filter { it.f.length > 0 }.map { item ->
                AdSourceRecord(
                    item.d,
                    item.e,
                    item.a,
                    item.c,
                    item.b,
                    true,
                    item.f
                )
            }
        )
    }
}
