package ad.cache

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * [KSerializer] that stores an [AdSourceItem] as a plain list of strings and
 * reads it back into a [CopyOnWriteArrayList].
 */
internal class CopyOnWriteListSerializer(
    elementSerializer: KSerializer<String>
) : KSerializer<AdSourceItem> {

    private val listSerializer = ListSerializer(elementSerializer)
    /**
     * This is the list's own descriptor, so formats see an ordinary list of strings.
     */
    override val descriptor: SerialDescriptor = listSerializer.descriptor

    override fun deserialize(decoder: Decoder): AdSourceItem {
        val list = listSerializer.deserialize(decoder)
        // The decoded list is copied into a new CopyOnWriteArrayList.
        return AdSourceItem(CopyOnWriteArrayList(list))
    }

    override fun serialize(encoder: Encoder, value: AdSourceItem) {
        // Only the items are written; nothing else in AdSourceItem is stored.
        listSerializer.serialize(encoder, value.items)
    }
}
