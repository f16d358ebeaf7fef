package tech.jalvalor.core_sdk.core

import ad.cache.CopyOnWriteList

/** The persisted bids (serial name b2); AdBundleSerializer reads and writes it. */
data class AdBundle(val sources: CopyOnWriteList<AdSource> = CopyOnWriteList())
