package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.json.Json;
import org.junit.Test;
import device.serialization.BidRequestSerializer;
import tech.jalvalor.core_sdk.core.AdConfig;
import tech.jalvalor.core_sdk.core.AdCount;
import tech.jalvalor.core_sdk.core.AdUnitInfo;
import tech.jalvalor.core_sdk.core.SspInfo;

public class ConfigSerializerTest {
    static final Json JSON = AdLoader.Companion.getJson();

    static final String CONFIG = "{\"b\":[{\"a\":\"I\",\"b\":\"Main\",\"c\":\"/1/int\",\"f\":0.25,"
            + "\"h\":[\"x\"],\"j\":2,\"k\":3,\"l\":5,\"m\":60,"
            + "\"q\":[{\"a\":\"10\",\"e\":true,\"g\":2,\"h\":30},{\"a\":\"12\"}],\"u\":true,\"am\":[1.5],\"cf\":true}],"
            + "\"d\":[\"10\",\"12\"],\"h\":0.5,\"o\":true,\"ad\":40,\"aj\":[\"s\"]}";

    @Test
    public void configDecodesAndEncodesBackToTheSameContent() {
        AdConfig config = JSON.decodeFromString(ConfigSerializer.INSTANCE, CONFIG);
        assertEquals(0.5, config.getAppVolume(), 0);
        assertEquals(40, config.getAd());
        assertTrue(config.getO());
        assertEquals("[10, 12]", config.getSources().items.toString());
        AdUnitInfo unit = config.getAdSources().get(0);
        assertEquals("/1/int", unit.getAdUnitId());
        assertEquals(5, unit.getFrequencyCap());
        assertTrue(unit.isCachingEnabled());
        SspInfo first = unit.getAdSourceItem().get(0);
        SspInfo second = unit.getAdSourceItem().get(1);
        assertEquals(2, first.getFrequencyCap());
        assertEquals(30, first.getFrequencyWindowSeconds());
        // An SSP without a cap keeps the constructor's default: no cap.
        assertEquals(-1, second.getFrequencyCap());

        String encoded = JSON.encodeToString(ConfigSerializer.INSTANCE, config);
        assertEquals(JSON.parseToJsonElement(CONFIG), JSON.parseToJsonElement(encoded));
        assertEquals(config, JSON.decodeFromString(ConfigSerializer.INSTANCE, encoded));
    }

    @Test
    public void absentKeysTakeDefaultsAndUnknownKeysAreSkipped() {
        AdConfig config = JSON.decodeFromString(ConfigSerializer.INSTANCE, "{\"zz\":1,\"b\":[{\"c\":\"u\",\"new\":[1]}]}");
        assertEquals(1.0, config.getAppVolume(), 0);
        assertEquals(60, config.getFullScreenAdIdExpiryMinutes());
        assertEquals(-1, config.getAdSources().get(0).getFrequencyCap());
        assertFalse(config.getAdSources().get(0).isCachingEnabled());
        assertEquals("{}", JSON.encodeToString(ConfigSerializer.INSTANCE, new AdConfig()));
    }

    @Test
    public void aMissingRequiredFieldFails() {
        assertEquals(new AdCount("id", 2, 1), JSON.decodeFromString(AdCountSerializer.INSTANCE, "{\"a\":\"id\",\"b\":2,\"c\":1}"));
        MissingFieldException e = assertThrows(MissingFieldException.class,
                () -> JSON.decodeFromString(AdCountSerializer.INSTANCE, "{\"a\":\"id\",\"c\":1}"));
        assertEquals("[b]", e.getMissingFields().toString());
        assertThrows(MissingFieldException.class,
                () -> JSON.decodeFromString(AdRequestConfigSerializer.INSTANCE, "{\"b\":[1,2]}"));
    }

    /** JSON with element i of the descriptor set to a value that is not its default and tells i apart. */
    static String sample(SerialDescriptor d, int i) {
        if (d.getKind() instanceof StructureKind.LIST) return "[" + sample(d.getElementDescriptor(0), i) + "]";
        if (d.getKind() instanceof PrimitiveKind.STRING) return "\"s" + i + "\"";
        if (d.getKind() instanceof PrimitiveKind.BOOLEAN) return "true";
        if (d.getKind() instanceof PrimitiveKind.DOUBLE || d.getKind() instanceof PrimitiveKind.FLOAT) return i + ".5";
        if (d.getKind() instanceof PrimitiveKind) return String.valueOf(100 + i);
        StringBuilder sb = new StringBuilder("{");
        for (int e = 0; e < d.getElementsCount(); e++) {
            sb.append(e == 0 ? "" : ",").append('"').append(d.getElementName(e)).append("\":").append(sample(d.getElementDescriptor(e), e));
        }
        return sb.append('}').toString();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void everyModelKeepsEachElementInPlaceAndNeedsItsRequiredOnes() {
        List<KSerializer> roots = List.of(ConfigSerializer.INSTANCE, PagedListSerializer.INSTANCE, AdSourceListsSerializer.INSTANCE,
                CoreSettingsSerializer.INSTANCE, TimedValueSerializer.INSTANCE, TimedAdListSerializer.INSTANCE,
                GamParametersSerializer.INSTANCE, AdBundleSerializer.INSTANCE, ActiveListSerializer.INSTANCE,
                SingleListSerializer.INSTANCE, BidRequestSerializer.INSTANCE);
        for (KSerializer serializer : roots) {
            String json = sample(serializer.getDescriptor(), 0);
            Object value = JSON.decodeFromString(serializer, json);
            assertEquals(json, JSON.parseToJsonElement(json), JSON.parseToJsonElement(JSON.encodeToString(serializer, value)));
        }
        String entry = sample(SettingsEntrySerializer.INSTANCE.getDescriptor(), 0);
        assertThrows(MissingFieldException.class, () -> JSON.decodeFromString(SettingsEntrySerializer.INSTANCE, entry.replace(",\"70\":\"s65\"", "")));
        String settings = sample(CoreSettingsSerializer.INSTANCE.getDescriptor(), 0);
        assertThrows(MissingFieldException.class, () -> JSON.decodeFromString(CoreSettingsSerializer.INSTANCE, settings.replace(",\"31\":\"s31\"", "")));
    }
}
