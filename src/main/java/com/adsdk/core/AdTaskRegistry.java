/*
 * Keeps one process-wide registry that maps an ad type string to a KeyedStore, creating each store
 * on its first lookup. getTasks is synchronized; it resolves the store for a type and returns that
 * store's items under a key. RegistryHolder creates the single instance when getRegistry first
 * touches it.
 */
package com.adsdk.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdTaskRegistry {
    public final Map taskLists = new HashMap();
    public static AdTaskRegistry getInstance() {
        return AdTaskRegistry.RegistryHolder.getRegistry();
    }

    public final KeyedStore getOrCreateTaskList(String type) {
        KeyedStore taskList = (KeyedStore) this.taskLists.get(type);
        if (taskList == null) {
            taskList = new KeyedStore(type);
            this.taskLists.put(type, taskList);
        }

        return taskList;
    }

    public synchronized List getTasks(String type, String key) {
        KeyedStore taskList = this.getOrCreateTaskList(type);
        return taskList.getItems(key);
    }

    public abstract static class RegistryHolder {
        public static final AdTaskRegistry registry = new AdTaskRegistry();

        public static AdTaskRegistry getRegistry() {
            return registry;
        }
    }
}
