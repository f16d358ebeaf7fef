/*
 * Supplies defaults for the ad cache: a DataStore accessor bound to AdLoader.preferences, a
 * generator for short random identifiers, and a builder for an AdConfig that lists one AdUnitInfo
 * for each of seventeen ad formats. The config builder reads nothing from storage. Each call
 * returns a newly assembled AdConfig whose adSources keep the order in which the units are
 * declared.
 */
package ad.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import java.util.concurrent.CopyOnWriteArrayList
import tech.jalvalor.core_sdk.core.AdConfig
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo

internal object AdConfigFactory {
    /**
     * Declared as a member extension, so it can only be called where AdConfigFactory is the
     * dispatch receiver, such as inside this object or a with(AdConfigFactory) block; the store
     * itself comes from the AdLoader.preferences delegate.
     */
    val Context.dataStore: DataStore<Preferences> by AdLoader.preferences

    // Ten random characters from a-z, A-Z and 0-9.
    fun generateRandomId(): String {
        // The pool has 62 characters and each of the ten picks is independent, so characters may
        // repeat, and results are never checked against earlier calls for uniqueness.
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        return (1..10).map { chars.random() }.joinToString("")
    }

    /**
     * Each call constructs new AdUnitInfo objects, so a returned config shares no unit instances
     * with configs from earlier calls.
     */
    fun createDefaultConfig(): AdConfig {
        val defaultAppOpen = AdUnitInfo(
            adFormat = AdFormat.AO.type,
            adName = "DefaultAppOpen",
            adUnitId = "/YOUR_NETWORK_CODE/default/APO_9999_9999_1"
        )
        val defaultInterstitial = AdUnitInfo(
            adFormat = AdFormat.I.type,
            adName = "DefaultInterstitial",
            adUnitId = "/YOUR_NETWORK_CODE/default/INT_9999_9999_1"
        )
        val defaultRewardedVideo = AdUnitInfo(
            adFormat = AdFormat.R.type,
            adName = "DefaultRewardedVideo",
            adUnitId = "/YOUR_NETWORK_CODE/default/RWD_9999_9999_1"
        )
        val defaultRewardedInterstitial = AdUnitInfo(
            adFormat = AdFormat.RI.type,
            adName = "DefaultRewardedInterstitial",
            adUnitId = "/YOUR_NETWORK_CODE/default/RWI_9999_9999_1"
        )
        val defaultNative = AdUnitInfo(
            adFormat = AdFormat.N.type,
            adName = "DefaultNative",
            adUnitId = "/YOUR_NETWORK_CODE/default/NAT_0001_0001_1"
        )
        // Every banner variant from here on, including this one, uses the adName DefaultBanner,
        // and several reuse the same adUnitId, so adFormat is the only field that tells these
        // entries apart.
        val defaultBanner = AdUnitInfo(
            adFormat = AdFormat.B().type,
            adName = "DefaultBanner",
            adUnitId = "/YOUR_NETWORK_CODE/default/BAN_0050_0320_1"
        )
        val defaultLargeBanner = AdUnitInfo(
            adFormat = AdFormat.LB().type,
            adName = "DefaultBanner",
            adUnitId = "/YOUR_NETWORK_CODE/default/BAN_0100_0320_1"
        )
        val defaultRectangleBanner = AdUnitInfo(
            adFormat = AdFormat.RB.type,
            adName = "DefaultBanner",
            adUnitId = "/YOUR_NETWORK_CODE/default/BAN_0250_0300_1"
        )
        val defaultLeaderboardBanner = AdUnitInfo(
            adFormat = AdFormat.LeB.type,
            adName = "DefaultBanner",
            adUnitId = "/YOUR_NETWORK_CODE/default/BAN_0050_0320_1"
        )
        // AB, CB, AU and CU take constructor arguments, but only the resulting type string is
        // stored, so the zero and empty values here serve only to obtain that type.
        val defaultCustomBannerSize = AdUnitInfo(
            adFormat = AdFormat.AB(0, "").type,
            adName = "DefaultBanner",
            adUnitId = "/YOUR_NETWORK_CODE/default/ADP_0001_0001_1"
        )
        val defaultCustomBanner = AdUnitInfo(
            adFormat = AdFormat.CB(0, 0).type,
            adName = "DefaultBanner",
            adUnitId = "/YOUR_NETWORK_CODE/default/CUS_0001_0001_1"
        )
        // Like B and LB above, U and LU are instantiated with no arguments only to read their
        // type.
        val defaultBannerSize2 = AdUnitInfo(
            adFormat = AdFormat.U().type,
            adName = "DefaultBanner",
            adUnitId = "/YOUR_NETWORK_CODE/default/BAN_0050_0320_1"
        )
        val defaultLargeBannerSize2 = AdUnitInfo(
            adFormat = AdFormat.LU().type,
            adName = "DefaultBanner",
            adUnitId = "/YOUR_NETWORK_CODE/default/BAN_0100_0320_1"
        )
        val defaultRectangleBannerSize2 = AdUnitInfo(
            adFormat = AdFormat.RU.type,
            adName = "DefaultBanner",
            adUnitId = "/YOUR_NETWORK_CODE/default/BAN_0250_0300_1"
        )
        val defaultLeaderboardBannerSize2 = AdUnitInfo(
            adFormat = AdFormat.LeU.type,
            adName = "DefaultBanner",
            adUnitId = "/YOUR_NETWORK_CODE/default/BAN_0050_0320_1"
        )
        val defaultCustomBannerSize2 = AdUnitInfo(
            adFormat = AdFormat.AU(0, "").type,
            adName = "DefaultBanner",
            adUnitId = "/YOUR_NETWORK_CODE/default/ADP_0001_0001_1"
        )
        val defaultConfigBanner = AdUnitInfo(
            adFormat = AdFormat.CU(0, 0).type,
            adName = "DefaultBanner",
            adUnitId = "/YOUR_NETWORK_CODE/default/CUS_0001_0001_1"
        )

        // The seventeen units go into a CopyOnWriteArrayList wrapped by CopyOnWriteList, in
        // declaration order, so the app open unit is first and the CU unit is last.
        val defaultAdConfig = AdConfig(
            adSources = CopyOnWriteList(
                CopyOnWriteArrayList(
                    listOf(
                        defaultAppOpen,
                        defaultInterstitial,
                        defaultRewardedVideo,
                        defaultRewardedInterstitial,
                        defaultNative,
                        defaultBanner,
                        defaultLargeBanner,
                        defaultRectangleBanner,
                        defaultLeaderboardBanner,
                        defaultCustomBannerSize,
                        defaultCustomBanner,
                        defaultBannerSize2,
                        defaultLargeBannerSize2,
                        defaultRectangleBannerSize2,
                        defaultLeaderboardBannerSize2,
                        defaultCustomBannerSize2,
                        defaultConfigBanner
                    )
                )
            )
        )
        return defaultAdConfig
    }

}
