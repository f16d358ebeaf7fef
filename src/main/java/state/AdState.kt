package state

/**
 * Where a full-screen ad stands in the player.
 */
internal enum class AdState {
    LOADING
}
