package tech.jalvalor.cracklertbsdk.vast

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * The parts of a VAST inline linear ad that the player uses.
 */
internal class VastAd(
    val mediaUrl: String,
    val mediaType: String,
    val clickThrough: String,
    val skipOffsetSeconds: Int,
    val impressionUrls: List<String>,
    /** Tracking URLs by VAST event name (start, firstQuartile, ..., closeLinear). */
    val trackingUrls: Map<String, List<String>>
) {
    companion object {

        /**
         * Reads the first media file, the click-through, the skip offset ("hh:mm:ss" or "n%"), the
         * impression and the tracking URLs; throws when the document has no media file.
         */
        fun parse(xml: String): VastAd {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))
            var mediaUrl = ""
            var mediaType = ""
            var clickThrough = ""
            var skipOffset = 5
            var skipPercent: Double? = null
            var durationSeconds = 0.0
            val impressions = ArrayList<String>()
            val tracking = LinkedHashMap<String, MutableList<String>>()
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "Linear" -> parser.getAttributeValue(null, "skipoffset")?.let { offset ->
                        if (offset.trim().endsWith("%")) skipPercent = offset.trim().removeSuffix("%").trim().toDoubleOrNull()
                        else skipOffset = offset.split(":").fold(0.0) { acc, part -> acc * 60 + (part.toDoubleOrNull() ?: 0.0) }.toInt()
                    }
                    "Duration" -> durationSeconds = parser.nextText().trim().split(":").fold(0.0) { acc, part -> acc * 60 + (part.toDoubleOrNull() ?: 0.0) }
                    "MediaFile" -> if (mediaUrl.isEmpty()) {
                        mediaType = parser.getAttributeValue(null, "type") ?: ""
                        mediaUrl = parser.nextText().trim()
                    }
                    "ClickThrough" -> clickThrough = parser.nextText().trim()
                    "Impression" -> impressions.add(parser.nextText().trim())
                    "Tracking" -> {
                        val event = parser.getAttributeValue(null, "event") ?: ""
                        tracking.getOrPut(event) { ArrayList() }.add(parser.nextText().trim())
                    }
                }
            }
            skipPercent?.let { if (durationSeconds > 0) skipOffset = (durationSeconds * it / 100).toInt() }
            require(mediaUrl.isNotEmpty()) { "VAST without a media file" }
            return VastAd(mediaUrl, mediaType, clickThrough, skipOffset, impressions, tracking)
        }
    }
}
