package tech.jalvalor.core_sdk.core

import ad.cache.AdCountSerializer
import kotlinx.serialization.Serializable

/** What serverConfigSync posts: the app, the country, the SDK version and the in-house counts not yet reported. */
@Serializable
data class ServerConfigRequest(
    val packageName: String,
    val countryCode: String,
    val sdkVersion: String,
    val adCounts: List<@Serializable(with = AdCountSerializer::class) AdCount>,
)
