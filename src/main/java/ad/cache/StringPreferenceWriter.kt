/*
 * A hand-built suspend lambda shaped like a DataStore edit block: given MutablePreferences, it
 * stores value under AdLoader.preferenceKey. The suppressions let it subclass the internal
 * SuspendLambda with arity 2. Both create and invoke build a new instance that holds the
 * preferences, and the body finishes without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ad.cache

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class StringPreferenceWriter(
    val value: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (MutablePreferences, Continuation<Unit>) -> Any? {
    /**
     * Holds the MutablePreferences for the current run and stays null until create or invoke sets
     * it.
     */
    var preferences: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = StringPreferenceWriter(
            value = this.value,
            completion = completion as Continuation<Any?>?
        )
        continuation.preferences = value
        return continuation
    }

    override fun invoke(p1: MutablePreferences, p2: Continuation<Unit>): Any? {
        val continuation = StringPreferenceWriter(
            value = value,
            completion = p2 as Continuation<Any?>
        )
        continuation.preferences = p1
        // The body runs right away on the new instance rather than being scheduled.
        return continuation.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        (preferences as MutablePreferences)[AdLoader.preferenceKey] = value
        // Returning Unit instead of a suspension marker signals that the block has already
        // completed.
        return Unit
    }
}
