package com.pubmatic.sdk.openwrap.core.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pubmatic.sdk.common.POBAdFormat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class POBALMAXSignalGeneratorTest {
    private static JSONObject impression(POBAdFormat format) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String signal = new POBALMAXSignalGenerator().generateSignal(context, new POBSignalConfig(format));
        JSONObject request = new JSONObject(signal);
        assertTrue(request.has("device"));
        return request.getJSONArray("imp").getJSONObject(0);
    }

    @Test
    public void eachFormatGetsItsBannerAndVideoParts() throws Exception {
        JSONObject rewarded = impression(POBAdFormat.REWARDEDAD);
        assertEquals(1, rewarded.getInt("rwdd"));
        assertEquals(1, rewarded.getInt("instl"));
        assertEquals(7, rewarded.getInt("pos"));
        assertFalse(rewarded.has("banner"));
        assertEquals(5, rewarded.getJSONObject("video").getInt("placement"));

        JSONObject interstitial = impression(POBAdFormat.INTERSTITIAL);
        assertEquals(0, interstitial.getInt("rwdd"));
        assertEquals(1, interstitial.getInt("instl"));
        assertTrue(interstitial.has("banner"));
        assertEquals(5, interstitial.getJSONObject("video").getInt("placement"));

        JSONObject banner = impression(POBAdFormat.BANNER);
        assertEquals(0, banner.getInt("instl"));
        assertTrue(banner.has("banner"));
        assertFalse(banner.has("video"));
        assertFalse(banner.has("pos"));

        JSONObject mrec = impression(POBAdFormat.MREC);
        assertEquals(0, mrec.getInt("instl"));
        assertTrue(mrec.has("banner"));
        JSONObject video = mrec.getJSONObject("video");
        assertEquals(2, video.getInt("placement"));
        assertEquals(300, video.getInt("w"));
        assertEquals(250, video.getInt("h"));
    }
}
