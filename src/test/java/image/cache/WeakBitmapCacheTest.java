package image.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import java.util.Map;

import coil.memory.MemoryCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeakBitmapCacheTest {
    @Test
    public void getReturnsTheHighestPriorityLiveBitmapAndTrimKeepsLiveOnes() {
        WeakBitmapCache cache = new WeakBitmapCache();
        MemoryCache.Key key = new MemoryCache.Key("image", Map.of());
        Bitmap low = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap high = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        cache.set(key, low, Map.of(), 1);
        cache.set(key, high, Map.of("source", "network"), 5);
        assertSame(high, cache.get(key).getBitmap());
        assertSame("network", cache.get(key).getExtras().get("source"));
        assertNull(cache.get(new MemoryCache.Key("other", Map.of())));

        cache.trimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        for (int i = 0; i < 12; i++) cache.get(key);                // periodic trims too
        assertSame(high, cache.get(key).getBitmap());
        cache.set(key, high, Map.of(), 5);                         // same bitmap, same priority: replaced
        assertSame(high, cache.get(key).getBitmap());
    }
}
