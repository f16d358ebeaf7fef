package tech.jalvalor.cracklertbsdk.ads

/**
 * Codes of the AdErrors that the CrackleRtb ads report.
 */
internal object AdErrors {
    const val NO_FILL = 204
    const val LOAD_FAILED = 100
    const val NOT_READY = 300
}
