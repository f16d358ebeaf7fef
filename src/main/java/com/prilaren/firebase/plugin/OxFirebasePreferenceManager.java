package com.prilaren.firebase.plugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the Firebase app instance id that OxFirebasePlugin fetched, so later calls answer it at once.
 */
public class OxFirebasePreferenceManager {
    private static final String PREFS_NAME = "ox_firebase_plugin";
    private static final String KEY_FIREBASE_ID = "firebase_id";
    private static OxFirebasePreferenceManager instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private OxFirebasePreferenceManager(Context appContext) {
        this.appContext = appContext;
        this.prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application; a null context answers the current one.
     */
    public static synchronized OxFirebasePreferenceManager getInstance(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            if (instance == null || instance.appContext != app) {
                instance = new OxFirebasePreferenceManager(app);
            }
        }
        return instance;
    }

    public String getFirebaseId() {
        return prefs.getString(KEY_FIREBASE_ID, null);
    }

    public void setFirebaseId(String firebaseId) {
        prefs.edit().putString(KEY_FIREBASE_ID, firebaseId).apply();
    }
}
