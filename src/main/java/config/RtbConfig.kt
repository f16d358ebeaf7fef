package config

import tech.jalvalor.cracklertbsdk.core.data.network.model.request.App
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Device
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Regulation
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.User
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the CrackleRtb SDK puts into every bid request, as CrackleRtbSdk.init and fetchConfig set
 * it up.
 */
internal object RtbConfig {

    /**
     * Base URL of the bid server (bid requests go to /bid, the config comes from /config). No
     * server is built in: runs and tests point it at the local replacement.
     */
    @JvmField
    @Volatile
    var endpoint = ""

    val user = User("", "")

    @Volatile
    var app = App("", "")
    val regulation = Regulation(0, 0, "", "")

    /** The device, collected once by CrackleRtbSdk.setupSdk. */
    @Volatile
    var device: Device? = null

    /** ISO-3166 alpha-3 country that the bid server's config gives. */
    @Volatile
    var country = ""

    /** Ads shown and clicked in this session. */
    val impressions = AtomicInteger(0)
    val clicks = AtomicInteger(0)
}
