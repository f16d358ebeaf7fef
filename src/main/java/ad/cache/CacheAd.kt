/*
 * Holds one cached ad object with its SSP name, unit info, expiry time, request id, format and
 * optional in-house info.
 */
package ad.cache

import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.InHouseAdInfo

data class CacheAd(
    val ssp: String,
    val adUnitInfo: AdUnitInfo,
    val ad: Any,
    val expiryTime: Long,
    val crackleAd: CrackleAd,
    val inHouseInfo: InHouseAdInfo?,
    val adRequestId: String,
    val adFormat: AdFormat
)
