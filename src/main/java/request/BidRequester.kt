package request

import android.content.Context
import config.RtbConfig
import device.serialization.BidRequestSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import tech.jalvalor.cracklertbsdk.AdSize
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Banner
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.BannerFormat
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.BidRequest
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Impression
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * Sends one OpenRTB bid request for one impression to the bid server and returns the winning bid.
 */
internal object BidRequester {

    const val SDK_VERSION = "2.2.18"

    class NoBidException(message: String) : Exception(message)

    /**
     * Asks for a bid at or above floorPrice, within timeoutMs; sizes makes it a banner impression
     * (the first size preferred), null a full-screen video. Throws NoBidException when nobody
     * bids and any other exception when the request fails.
     */
    fun request(context: Context, adUnitId: String, floorPrice: Double, timeoutMs: Long, sizes: List<AdSize>?): Bid {
        val impId = UUID.randomUUID().toString()
        val banner = sizes?.let { Banner(it[0].width, it[0].height, it.map { size -> BannerFormat(size.width, size.height) }) }
        val bidRequest = BidRequest(
            RtbConfig.device ?: DeviceInfo.collect(context),
            RtbConfig.user.copy(),
            RtbConfig.app.copy(),
            Impression(impId, banner, adUnitId, floorPrice, "USD", SDK_VERSION),
            RtbConfig.regulation.copy(),
            true,
            "crackletech",
            "USD",
            timeoutMs.toInt()
        )
        val connection = URL("${RtbConfig.endpoint}/bid").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = timeoutMs.toInt()
            connection.readTimeout = timeoutMs.toInt()
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("x-openrtb-version", "2.5")
            connection.outputStream.use { it.write(Json.encodeToString(BidRequestSerializer, bidRequest).toByteArray()) }
            if (connection.responseCode == HttpURLConnection.HTTP_NO_CONTENT) throw NoBidException("No fill")
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw NoBidException("Bid server answered ${connection.responseCode}")
            val response = Json.parseToJsonElement(connection.inputStream.bufferedReader().use { it.readText() }).jsonObject
            val seat = response["seatbid"]?.jsonArray?.firstOrNull()?.jsonObject ?: throw NoBidException("No fill")
            val bid = seat["bid"]?.jsonArray?.firstOrNull()?.jsonObject ?: throw NoBidException("No fill")
            val price = bid.getValue("price").jsonPrimitive.double
            if (bid["impid"]?.jsonPrimitive?.content != impId) throw NoBidException("Bid for another impression")
            if (price < floorPrice) throw NoBidException("Bid $price below the floor $floorPrice")
            return Bid(
                impId,
                price,
                bid.getValue("adm").jsonPrimitive.content,
                bid["w"]?.jsonPrimitive?.int ?: banner?.w ?: 0,
                bid["h"]?.jsonPrimitive?.int ?: banner?.h ?: 0,
                seat["seat"]?.jsonPrimitive?.content ?: ""
            )
        } finally {
            connection.disconnect()
        }
    }
}
