/*
 * Per-key cache of PendingEventQueue instances, created on first request, from which getItems
 * drains the events that are ready.
 */
package com.adsdk.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyedStore {
    public final Map cache;
    public final String namespace;

    public KeyedStore(String ns) {
        cache = new HashMap<>();
        namespace = ns;
    }

    /**
     * Check-then-put without locking; in this class it is reached only under getItems' lock.
     */
    public final PendingEventQueue getOrCreate(String key) {
        PendingEventQueue v = (PendingEventQueue) cache.get(key);
        if (v == null) {
            v = new PendingEventQueue(key);
            cache.put(key, v);
        }
        return v;
    }

    public synchronized List getItems(String key) {
        List v = new ArrayList<>();
        // A null key returns a fresh empty list instead of creating a queue.
        if (key != null) {
            return getOrCreate(key).drainReadyEvents();
        }

        return v;
    }
}
