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
         * Reads the first media file, the click-through, the skip offset ("hh:mm:ss"), the
         * impression and the tracking URLs; throws when the document has no media file.
         */
        fun parse(xml: String): VastAd {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))
            var mediaUrl = ""
            var mediaType = ""
            var clickThrough = ""
            var skipOffset = 5
            val impressions = ArrayList<String>()
            val tracking = LinkedHashMap<String, MutableList<String>>()
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "Linear" -> parser.getAttributeValue(null, "skipoffset")?.let { offset ->
                        skipOffset = offset.split(":").fold(0.0) { acc, part -> acc * 60 + (part.toDoubleOrNull() ?: 0.0) }.toInt()
                    }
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
            require(mediaUrl.isNotEmpty()) { "VAST without a media file" }
            return VastAd(mediaUrl, mediaType, clickThrough, skipOffset, impressions, tracking)
        }
    }
}
