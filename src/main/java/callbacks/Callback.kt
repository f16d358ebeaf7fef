package callbacks

/** A no-argument callback, such as the shown/impression callback an SSP receives. */
typealias Callback = () -> Unit

/** A price callback: receives the ad's price. */
typealias ActivityAction = (Double) -> Unit
