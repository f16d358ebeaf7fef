/*
 * Stores a TimestampQueue as a plain list of Long and reuses the list serializer's descriptor, so
 * the encoded shape matches a List<Long>. Decoding copies the list into a new
 * ConcurrentLinkedQueue in list order. Encoding writes a toList snapshot of the backing queue, so
 * elements added during the copy may or may not be included.
 */
package ad.cache

import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class AdQueueSerializer(
    elementSerializer: KSerializer<Long>
) : KSerializer<TimestampQueue> {
    private val listSerializer = ListSerializer(elementSerializer)

    override val descriptor: SerialDescriptor = listSerializer.descriptor

    override fun deserialize(decoder: Decoder): TimestampQueue = TimestampQueue(
        backing = ConcurrentLinkedQueue(listSerializer.deserialize(decoder))
    )

    override fun serialize(encoder: Encoder, value: TimestampQueue) {
        listSerializer.serialize(encoder, value.backing.toList())
    }
}
