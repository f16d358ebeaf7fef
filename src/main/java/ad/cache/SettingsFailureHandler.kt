package ad.cache

import android.content.Context
import tech.jalvalor.core_sdk.CrackleSdk

/** When no config could be had: starts the SDK on the default config and the default SSPs. */
object SettingsFailureHandler {
    fun handle(context: Context) {
        if (AdCache.config.adSources.isEmpty()) AdCache.config = AdConfigFactory.createDefaultConfig()
        CrackleSdk.prepare()
        CrackleSdk.initSsps(context, AdCache.config.sources.ifEmpty { SspConfig.defaultSspList })
    }
}
