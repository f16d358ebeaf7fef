package request

import java.util.concurrent.atomic.AtomicReference

/**
 * App values that every bid request carries.
 */
internal object RequestContext {
    val packageName = AtomicReference("")
    val pubId = AtomicReference("")
}
