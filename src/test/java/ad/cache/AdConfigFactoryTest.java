package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.stream.Collectors;
import org.junit.Test;
import tech.jalvalor.core_sdk.core.AdConfig;
import tech.jalvalor.core_sdk.core.AdUnitInfo;

public class AdConfigFactoryTest {
    @Test
    public void defaultConfigHasOnePlaceholderUnitPerFormatAndIdsAreRandom() {
        AdConfig config = AdConfigFactory.INSTANCE.createDefaultConfig();
        assertEquals("AO I R RI N B LB RB LeB AB CB U LU RU LeU AU CU",
                config.getAdSources().stream().map(AdUnitInfo::getAdFormat).collect(Collectors.joining(" ")));
        AdUnitInfo interstitial = config.getAdSources().get(1);
        assertEquals("DefaultInterstitial", interstitial.getAdName());
        assertEquals("/YOUR_NETWORK_CODE/default/INT_9999_9999_1", interstitial.getAdUnitId());
        // The placeholders keep every other default: no cache, no cap, full volume.
        assertEquals(-1, interstitial.getFrequencyCap());
        assertEquals(false, interstitial.isCachingEnabled());
        assertEquals(1.0, config.getAppVolume(), 0);
        // Each call builds its own config.
        config.getAdSources().clear();
        assertEquals(17, AdConfigFactory.INSTANCE.createDefaultConfig().getAdSources().size());

        String id = AdConfigFactory.INSTANCE.generateRandomId();
        assertTrue(id, id.matches("[a-zA-Z0-9]{10}"));
        assertNotEquals(id, AdConfigFactory.INSTANCE.generateRandomId());
    }
}
