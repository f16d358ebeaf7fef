package player

import android.graphics.Bitmap
import android.webkit.WebChromeClient

/**
 * Shows a transparent poster in place of the WebView's default video poster.
 */
internal class CustomWebChromeClient : WebChromeClient() {

    override fun getDefaultVideoPoster(): Bitmap =
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
}
