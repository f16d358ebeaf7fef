package device.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;
import org.junit.Test;
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.BidRequest;
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.ErrorLog;

public class BidRequestSerializerTest {
    static final String DEVICE = "{\"geo\":{\"country\":\"DE\",\"utcoffset\":60},\"dnt\":0,\"lmt\":1,\"ua\":\"UA\","
            + "\"devicetype\":4,\"make\":\"m\",\"model\":\"p\",\"os\":\"android\",\"osv\":\"15\",\"hwv\":\"h\",\"h\":2400,"
            + "\"w\":1080,\"ppi\":420,\"pxratio\":2.625,\"js\":1,\"language\":\"de\",\"carrier\":\"c\",\"mccmnc\":\"262-01\","
            + "\"connectiontype\":2,\"ifa\":\"ifa\",\"dpidsha1\":\"s\",\"dpidmd5\":\"d\","
            + "\"deviceExtensions\":{\"batteryLevel\":80,\"isDarkMode\":true,\"adCTR\":0.5,\"zenMode\":\"0\",\"wifiOn\":null},"
            + "\"crackleId\":\"cid\"}";
    static final String REQUEST = "{\"device\":" + DEVICE + ",\"user\":{\"id\":\"u\",\"consent\":\"CP\"},"
            + "\"app\":{\"id\":\"com.x\",\"ver\":\"1.0\"},\"imp\":{\"id\":\"1\",\"banner\":{\"w\":320,\"h\":50,"
            + "\"format\":[{\"w\":320,\"h\":50},{\"w\":300,\"h\":250}]},\"tagid\":\"t\",\"bidfloor\":0.5,\"bidfloorcur\":\"USD\","
            + "\"displaymanagerver\":\"2\"},\"regs\":{\"coppa\":0,\"gdpr\":1,\"gpp\":\"g\",\"us_privacy\":\"1YNN\"},"
            + "\"omidFlag\":true,\"omidpv\":\"1.5\",\"cur\":\"USD\",\"tmax\":800}";

    @Test
    public void bidRequestUsesTheOpenRtbFieldNamesBothWays() {
        BidRequest request = Json.Default.decodeFromString(BidRequestSerializer.INSTANCE, REQUEST);
        assertEquals("1YNN", request.getRegs().getUsPrivacy());
        assertEquals(300, request.getImp().getBanner().getFormat().get(1).getW());
        assertEquals(60, request.getDevice().getGeo().getUtcoffset());
        assertEquals(80, request.getDevice().getDeviceExtensions().getBatteryLevel());
        assertNull(request.getDevice().getDeviceExtensions().getWifiOn());

        String encoded = Json.Default.encodeToString(BidRequestSerializer.INSTANCE, request);
        // The explicit null of wifiOn equals its default and is left out; everything else is kept.
        assertEquals(Json.Default.parseToJsonElement(REQUEST.replace(",\"wifiOn\":null", "")),
                Json.Default.parseToJsonElement(encoded));
        assertEquals(request, Json.Default.decodeFromString(BidRequestSerializer.INSTANCE, encoded));
    }

    @Test
    public void fullScreenImpressionHasNoBannerAndErrorLogNeedsAllFields() {
        String imp = "{\"id\":\"1\",\"tagid\":\"t\",\"bidfloor\":0.0,\"bidfloorcur\":\"USD\",\"displaymanagerver\":\"2\"}";
        assertNull(Json.Default.decodeFromString(ImpressionSerializer.INSTANCE, imp).getBanner());

        ErrorLog log = new ErrorLog("b", "a", "timeout", "dp");
        String json = Json.Default.encodeToString(ErrorLogSerializer.INSTANCE, log);
        assertEquals("{\"bidId\":\"b\",\"appId\":\"a\",\"errMsg\":\"timeout\",\"dpName\":\"dp\"}", json);
        assertEquals(log, Json.Default.decodeFromString(ErrorLogSerializer.INSTANCE, json));
        assertThrows(MissingFieldException.class,
                () -> Json.Default.decodeFromString(ErrorLogSerializer.INSTANCE, "{\"bidId\":\"b\",\"appId\":\"a\",\"errMsg\":\"e\"}"));
    }
}
