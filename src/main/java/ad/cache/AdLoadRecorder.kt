package ad.cache

/** Counts the load requests of each ad unit; a full-screen show takes one off (FullScreenAdCache.decrementCounter). */
object AdLoadRecorder {
    fun record(adUnitId: String) {
        FullScreenAdCache.adUnitCounters.merge(adUnitId, 1, Int::plus)
    }
}
