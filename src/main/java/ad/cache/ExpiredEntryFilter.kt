/*
 * Returns true for a record whose longValue is earlier than the current time in milliseconds, or
 * whose payload is empty.
 */
package ad.cache

import tech.jalvalor.core_sdk.core.AdSourceRecord

object ExpiredEntryFilter : Function1<AdSourceRecord, Boolean> {
    override fun invoke(record: AdSourceRecord): Boolean {
        return record.longValue < System.currentTimeMillis() ||
                record.payload.isEmpty()
    }
}
