/*
 * Keeps SDK values in one private SharedPreferences file and mirrors them in memory. init must run
 * first: it opens the file once, loads the game level and cached restriction JSON, and ignores
 * later calls. Setters write only when the value changes and preferences are open, so calls before
 * init are dropped.
 */
package com.adsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LocalPrefs {
    public static volatile LocalPrefs instance;
    public static LocalPrefs getInstance() {
        if (instance == null) {
            synchronized (LocalPrefs.class) {
                if (instance == null) {
                    instance = new LocalPrefs();
                }
            }
        }
        return instance;
    }
    public LocalPrefs() {
    }

    public SharedPreferences prefs;

    public int gameLevel = 0;

    public String adRestrict;
    public String getAdRestrict() {
        return adRestrict;
    }

    public boolean initialized;

    public void setGameLevel (int level) {
        // A level equal to the current one is skipped; before init the in-memory value is not
        // updated either.
        if (this.gameLevel != level && null != prefs) {
            this.gameLevel = level;
            prefs.edit().putInt(KEY_GAME_LEVEL, level).apply();
        }
    }

    public int getGameLevel () {
        return gameLevel;
    }

    /**
     * Needs prefs set, which init does just before calling this; earlier prefs is null.
     */
    public final void loadGameLevel() {
        gameLevel = prefs.getInt(KEY_GAME_LEVEL, 0);
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }

        this.prefs = context.getSharedPreferences(SDK_PREFS_NAME, Context.MODE_PRIVATE);
        loadGameLevel();
        adRestrict = prefs.getString(KEY_AD_RESTRICT, null);
        initialized = true;
    }

    private static final String KEY_GAME_LEVEL = "game_level";
    private static final String KEY_AD_RESTRICT = "ad_restrict";
    private static final String SDK_PREFS_NAME = "PrilaRen_common_key_values";

    public void setAdRestrict(String adRestrictJson) {
        // Empty or unchanged JSON is skipped, so no write happens.
        if (TextUtils.isEmpty(adRestrictJson)) {
            return;
        }
        if (adRestrictJson.equals(adRestrict)) {
            return;
        }
        if (null != prefs) {
            adRestrict = adRestrictJson;
            prefs.edit().putString(KEY_AD_RESTRICT, adRestrictJson).apply();
        }
    }
}
