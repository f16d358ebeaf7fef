package ad.cache

/** Callback that ignores the Int it receives. */
internal val ignoreIntLambda: (Int) -> Unit = { }
