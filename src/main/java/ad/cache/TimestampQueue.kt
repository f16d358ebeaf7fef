package ad.cache

import java.util.concurrent.ConcurrentLinkedQueue

// Thread-safe collection of impression timestamps (epoch millis) for one ad unit.
class TimestampQueue(
    @JvmField val backing: ConcurrentLinkedQueue<Long> = ConcurrentLinkedQueue()
) : MutableCollection<Long> by backing
