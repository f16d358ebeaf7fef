package ad.cache

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * [KSerializer] that stores a [CopyOnWriteList] as a plain list of its elements and
 * reads it back into a [CopyOnWriteArrayList].
 */
class CopyOnWriteListSerializer<T>(
    elementSerializer: KSerializer<T>
) : KSerializer<CopyOnWriteList<T>> {

    private val listSerializer = ListSerializer(elementSerializer)
    /**
     * This is the list's own descriptor, so formats see an ordinary list of strings.
     */
    override val descriptor: SerialDescriptor = listSerializer.descriptor

    override fun deserialize(decoder: Decoder): CopyOnWriteList<T> {
        val list = listSerializer.deserialize(decoder)
        // The decoded list is copied into a new CopyOnWriteArrayList.
        return CopyOnWriteList(CopyOnWriteArrayList(list))
    }

    override fun serialize(encoder: Encoder, value: CopyOnWriteList<T>) {
        // Only the items are written; nothing else in CopyOnWriteList is stored.
        listSerializer.serialize(encoder, value.items)
    }
}
