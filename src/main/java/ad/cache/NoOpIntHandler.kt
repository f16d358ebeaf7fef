/*
 * An Int callback that ignores its argument and does nothing.
 */
package ad.cache

val NoOpIntHandler: (Int) -> Unit = { _ ->
}
