@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class)

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwArrayMissingFieldException
import kotlinx.serialization.internal.throwMissingFieldException

// What the serialization plugin would generate into each model, written once for the models
// that the hand-written serializers in ad.cache and device.serialization build and write.

/**
 * Throws MissingFieldException when a required element's bit is clear in [seen]; else returns
 * [first], so that it can stand as the first argument of a model's seen-mask constructor.
 */
internal fun <T> required(seen: Int, golden: Int, descriptor: SerialDescriptor, first: T): T {
    if ((seen and golden) != golden) throwMissingFieldException(seen, golden, descriptor)
    return first
}

internal fun <T> required(seen: IntArray, golden: IntArray, descriptor: SerialDescriptor, first: T): T {
    if (seen.indices.any { (seen[it] and golden[it]) != golden[it] }) throwArrayMissingFieldException(seen, golden, descriptor)
    return first
}

/**
 * write$Self: writes element i of [values] with child serializer i. An optional element that
 * equals its entry in [defaults] is written only when the format asks for defaults.
 */
internal fun writeElements(
    output: CompositeEncoder,
    descriptor: SerialDescriptor,
    children: Array<KSerializer<*>>,
    values: Array<Any?>,
    defaults: Array<Any?>?
) {
    for (i in values.indices) {
        if (defaults == null || !descriptor.isElementOptional(i) ||
            output.shouldEncodeElementDefault(descriptor, i) || values[i] != defaults[i]
        ) {
            output.encodeSerializableElement(descriptor, i, children[i] as SerializationStrategy<Any?>, values[i])
        }
    }
}
