// Stand-in for FirebaseApp: named apps with their options, one per name, as the real one keeps them.
package com.google.firebase;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseApp {
    private static final ConcurrentHashMap<String, FirebaseApp> APPS = new ConcurrentHashMap<>();
    private final String name;
    private final FirebaseOptions options;

    private FirebaseApp(String name, FirebaseOptions options) {
        this.name = name;
        this.options = options;
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        FirebaseApp app = new FirebaseApp(name, options);
        if (APPS.putIfAbsent(name, app) != null) {
            throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        return app;
    }

    public String getName() { return name; }

    public FirebaseOptions getOptions() { return options; }
}
