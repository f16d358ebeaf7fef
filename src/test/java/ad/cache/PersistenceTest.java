package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.serialization.json.Json;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tech.jalvalor.core_sdk.core.ActiveList;
import tech.jalvalor.core_sdk.core.AdConfig;
import tech.jalvalor.core_sdk.core.AdExpiry;
import tech.jalvalor.core_sdk.core.AdSourceRecord;
import tech.jalvalor.core_sdk.core.FrequencyCapState;

@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {
    final Context context = RuntimeEnvironment.getApplication();
    final Json json = AdLoader.Companion.getJson();
    final DataStore<Preferences> store = AdConfigFactory.INSTANCE.getDataStore(context);

    interface Suspend { Object run(kotlin.coroutines.Continuation<Object> c); }

    @SuppressWarnings("unchecked")
    static Object block(Suspend s) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> s.run((kotlin.coroutines.Continuation<Object>) c));
    }

    Preferences stored() throws InterruptedException {
        return (Preferences) block(c -> FlowKt.first(store.getData(), c));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void edit(Function2 transform) throws InterruptedException {
        block(c -> PreferencesKt.edit(store, transform, c));
    }

    @Test
    public void savedStateIsReadBackOnANewStart() throws InterruptedException {
        AdConfig config = json.decodeFromString(ConfigSerializer.INSTANCE, ConfigSerializerTest.CONFIG);
        AdCache.INSTANCE.setConfig(config);
        AdExpiry sizes = json.decodeFromString(TimedAdListSerializer.INSTANCE, "{\"a\":5,\"b\":[{\"a\":\"x\",\"g\":320,\"h\":50}],\"c\":7}");
        SizeRegistry.INSTANCE.setSettings(sizes);
        SizeRegistry.INSTANCE.setActiveSizes(json.decodeFromString(ActiveListSerializer.INSTANCE,
                "{\"a\":[{\"a\":\"b\",\"b\":320,\"c\":50},{\"a\":\"none\",\"b\":0,\"c\":0}]}"));
        FrequencyCapper.frequencyCapState = new FrequencyCapState();
        FrequencyCapper.updateFrequencyCapImpressions(3, "/1/int");
        long expiry = System.currentTimeMillis() + 60_000;
        BidResultHelper.INSTANCE.getRecords().clear();
        BidResultHelper.INSTANCE.getRecords().add(new AdSourceRecord(1.5, expiry, "bid1", "adm", "10", true, "x"));
        BidResultHelper.INSTANCE.getRecords().add(new AdSourceRecord(2.0, expiry, "bid2", "adm", "12", false, "x"));

        block(c -> new AdLoader(context).saveAdCounts(c));

        // A new start: the SDK's memory is empty, the DataStore is not.
        AdCache.INSTANCE.setConfig(new AdConfig());
        SizeRegistry.INSTANCE.setSettings(new AdExpiry());
        SizeRegistry.INSTANCE.setActiveSizes(new ActiveList());
        FrequencyCapper.frequencyCapState = new FrequencyCapState();
        BidResultHelper.INSTANCE.getRecords().clear();
        block(c -> new AdLoader(context).load(c));

        assertEquals(config, AdCache.INSTANCE.getConfig());
        assertEquals(sizes, SizeRegistry.INSTANCE.getSettings());
        // Sizes whose two dimensions are both zero are not stored.
        assertEquals("[b]", SizeRegistry.INSTANCE.getActiveSizes().getSizes().stream().map(s -> s.getA()).toList().toString());
        assertEquals(1, FrequencyCapper.frequencyCapState.getAdSourceItem().get(0).getTimestamps().size());
        // Only the persistable bid is kept across starts.
        assertEquals(1, BidResultHelper.INSTANCE.getRecords().size());
        assertEquals("bid1", BidResultHelper.INSTANCE.getRecords().get(0).getId());
    }

    @Test
    public void emptyStateRemovesItsKeysAndTheClearActionRemovesThePreference() throws InterruptedException {
        edit(new StringPreferenceWriter("v", null));
        SizeRegistry.INSTANCE.setActiveSizes(json.decodeFromString(ActiveListSerializer.INSTANCE, "{\"a\":[{\"a\":\"none\"}]}"));
        FrequencyCapper.frequencyCapState = new FrequencyCapState();
        BidResultHelper.INSTANCE.getRecords().clear();
        edit(new SaveStateAction(null));
        AdExpiry expiry = json.decodeFromString(TimedAdListSerializer.INSTANCE, "{\"a\":1}");
        edit((prefs, c) -> new SavePreferencesAction(expiry).invoke((androidx.datastore.preferences.core.MutablePreferences) prefs, (kotlin.coroutines.Continuation<? super kotlin.Unit>) c));

        Preferences prefs = stored();
        assertNull(prefs.get(AdLoader.Companion.getActiveSizesKey()));
        assertNull(prefs.get(AdLoader.Companion.getFrequencyCapKey()));
        assertNull(prefs.get(AdLoader.Companion.getAdBundleKey()));
        assertEquals("{\"a\":1}", prefs.get(AdLoader.Companion.getObjectKey()));
        assertEquals("v", prefs.get(AdLoader.Companion.getPreferenceKey()));

        edit((p, c) -> ClearPreferenceCoroutineKt.clearPreference((androidx.datastore.preferences.core.MutablePreferences) p, (kotlin.coroutines.Continuation<? super kotlin.Unit>) c));
        assertFalse(stored().contains(AdLoader.Companion.getPreferenceKey()));
    }
}
