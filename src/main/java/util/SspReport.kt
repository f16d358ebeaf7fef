package util

import tech.jalvalor.core_sdk.core.Analytics

/**
 * What the report helpers read from a Mintegral adapter (ZZS12 or its bidding side ZZS5): its name
 * and the SDK version it wraps.
 */
interface SspIdentity {
    val name: String
    val sdkVersion: String
}

/**
 * Appends the adapter's name and then suffix, so "ssp=s" with "&core=1.2.4&sv=" becomes
 * "ssp=s12&core=1.2.4&sv=" for ZZS12.
 */
fun appendQuery(ssp: SspIdentity, builder: StringBuilder, suffix: String): StringBuilder =
    builder.append(ssp.name).append(suffix)

/**
 * Logs message as an error event of the adapter. Its info is query, then the SDK version, then
 * suffix: "ssp=s12&core=1.2.4&sv=<version>&av=1.2.4.0".
 */
fun reportAdError(ssp: SspIdentity, query: StringBuilder, suffix: String, analytics: Analytics, message: String) {
    analytics.logEvent(message, query.append(ssp.sdkVersion).append(suffix).toString())
}
