/*
 * A two-argument suspend lambda that receives MutablePreferences and fills it from AdCache,
 * SizeRegistry, FrequencyCapper, BidResultHelper and InHouseAdStore. invoke builds a new instance
 * through create, which binds the preferences to value, then runs invokeSuspend at once. The body
 * has no suspension points, so it always finishes within that call and returns Unit. Every stored
 * value is JSON text from AdLoader.json under an AdLoader key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ad.cache

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.builtins.ListSerializer
import tech.jalvalor.core_sdk.core.AdBundle
import tech.jalvalor.core_sdk.core.AdCount
import tech.jalvalor.core_sdk.core.AdSource
import tech.jalvalor.core_sdk.core.AdSourceRecord
import tech.jalvalor.core_sdk.core.Size
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Writes config, size settings, active sizes, frequency caps, bundles and in-house counts into one
 * preferences edit. An empty collection removes its key instead of storing an empty list.
 */
internal class SaveStateAction(
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var value: Any? = null

    /**
     * A fresh instance per call keeps value from being shared between edits.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val action = SaveStateAction(completion as Continuation<Any?>)
        action.value = value
        return action
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as SaveStateAction).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // This cast throws ClassCastException if anything other than MutablePreferences was passed
        // as the first argument.
        val prefs = this.value as MutablePreferences

        // Persist the current config.
        val configKey = AdLoader.configKey
        val configValue = AdLoader.json.encodeToString(ConfigSerializer, AdCache.config)
        prefs[configKey] = configValue

        val sizesKey = AdLoader.sizeSettingsKey
        // Config and size settings are written unconditionally, with no empty check like the later
        // keys have.
        val sizesValue = AdLoader.json.encodeToString(TimedAdListSerializer, SizeRegistry.settings)
        prefs[sizesKey] = sizesValue

        // Drop sizes whose two dimensions are both zero.
        val currentActive = SizeRegistry.activeSizes
        val prunedActive =
            currentActive.sizes.items
                .filter { (it as Size).width != 0 || it.height != 0 }
        // filter builds a new list, so SizeRegistry.activeSizes itself still holds its zero sizes.
        val toSaveActive = currentActive.copy(CopyOnWriteList(CopyOnWriteArrayList(prunedActive)))

        if (toSaveActive.sizes.items.isEmpty()) {
            prefs.remove(AdLoader.activeSizesKey)
        } else {
            val activeKey = AdLoader.activeSizesKey
            val activeValue = AdLoader.json.encodeToString(ActiveListSerializer, toSaveActive)
            prefs[activeKey] = activeValue
        }

        if (FrequencyCapper.frequencyCapState.adSourceItem.items.isEmpty()) {
            prefs.remove(AdLoader.frequencyCapKey)
        } else {
            val freqKey = AdLoader.frequencyCapKey
            val freqValue = AdLoader.json.encodeToString(SingleListSerializer, FrequencyCapper.frequencyCapState)
            prefs[freqKey] = freqValue
        }

        val withBundleId = BidResultHelper.records
        // The mapping below walks a list copied by toList rather than the live records.
        val items = withBundleId.toList()

        // Only persistable records with a String payload become bundle entries.
        val bundles = items.mapNotNull {
            val record = it as AdSourceRecord
            if (record.persistable && record.payload is String) {
                AdSource(
                    record.id,
                    record.name,
                    record.payload as String,
                    record.doubleValue,
                    record.longValue,
                    record.extra,
                )
            } else {
                null
            }
        }

        if (bundles.isEmpty()) {
            prefs.remove(AdLoader.adBundleKey)
        } else {
            val bundleKey = AdLoader.adBundleKey
            val bundle = AdBundle()
            // The matching sources are appended to the list of a new AdBundle before it is
            // encoded.
            bundle.sources.items.addAll(bundles)
            val bundleValue = AdLoader.json.encodeToString(AdBundleSerializer, bundle)
            prefs[bundleKey] = bundleValue
        }

        // The in-house counts that serverConfigSync has not reported yet.
        val counts = InHouseAdStore.counters
            .filter { it.impressions != 0 || it.clicks != 0 }
            .map { AdCount(it.adId, it.impressions, it.clicks) }
        // The filter above keeps a counter with 0 impressions and 3 clicks and drops one with 0
        // and 0.
        if (counts.isEmpty()) {
            prefs.remove(AdLoader.inHouseCountsKey)
        } else {
            prefs[AdLoader.inHouseCountsKey] = AdLoader.json.encodeToString(ListSerializer(AdCountSerializer), counts)
        }

        // clearedKey is removed on every save, whether or not the other keys were written.
        prefs.remove(AdLoader.clearedKey)
        return Unit
    }
}
