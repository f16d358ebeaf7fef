package ad.cache

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The models' list wrapper: a list that readers can iterate while other threads change it.
 * CopyOnWriteListSerializer stores it as a plain list.
 */
data class CopyOnWriteList<T>(
    @JvmField val items: CopyOnWriteArrayList<T> = CopyOnWriteArrayList()
) : MutableList<T> by items
