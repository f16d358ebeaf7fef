// Stand-in for Firebase Remote Config. The project's published values live in memory here (publish
// plays the console); fetchAndActivate makes the published values of the app's project active.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseRemoteConfig {
    private static final Map<String, Map<String, String>> PUBLISHED = new ConcurrentHashMap<>();
    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new ConcurrentHashMap<>();
    private final FirebaseApp app;
    private volatile Map<String, String> active = Collections.emptyMap();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig(FirebaseApp app) { this.app = app; }

    /** Publishes values for a project, as the Firebase console does. */
    public static void publish(String projectId, Map<String, String> values) {
        PUBLISHED.put(projectId, new HashMap<>(values));
    }

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app.getName(), n -> new FirebaseRemoteConfig(app));
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Task.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        Map<String, String> values = PUBLISHED.get(app.getOptions().getProjectId());
        if (values == null) return Task.forException(new Exception("No project " + app.getOptions().getProjectId()));
        boolean changed = !values.equals(active);
        active = new HashMap<>(values);
        return Task.forResult(changed);
    }

    public String getString(String key) {
        String v = active.get(key);
        return v == null ? "" : v;
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> e : active.entrySet()) {
            String v = e.getValue();
            all.put(e.getKey(), () -> v);
        }
        return all;
    }
}
