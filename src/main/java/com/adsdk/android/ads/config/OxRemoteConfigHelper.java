package com.adsdk.android.ads.config;

import android.content.Context;
import android.text.TextUtils;

import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.util.AppUtils;
import com.adsdk.core.Logger2;
import com.adsdk.core.OxAdConfigReader;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote config keys of the ad SDK, with their defaults. Comma lists are returned as read.
 */
public abstract class OxRemoteConfigHelper {
    public static final String GDPR_PREFS = "PrilaRen_gdpr";
    public static final String KEY_GDPR_TOOL = "gdpr_tool";

    private static OxAdConfigReader reader() {
        return OxAdConfigReader.getInstance();
    }

    public static String getString(String key, String defaultValue) {
        return reader().getString(key, defaultValue);
    }

    /** "key:value" entries of "ad_keywords", in a new list that callers may extend. */
    public static List<String> getKeywords() {
        List<String> keywords = new ArrayList<>();
        for (String entry : reader().getString("ad_keywords", "").split(",")) {
            if (!TextUtils.isEmpty(entry.trim())) {
                keywords.add(entry.trim());
            }
        }
        return keywords;
    }

    public static double getAdLtvMedium() {
        return reader().getDouble("ad_ltv_medium", 0.1);
    }

    public static double getAdLtvHigh() {
        return reader().getDouble("ad_ltv_high", 0.5);
    }

    /** Bit mask of the keyword types 4, 8, 16 and 32; all of them by default. */
    public static int getAllowedKeywordType() {
        return reader().getInt("ad_keyword_types", 4 | 8 | 16 | 32);
    }

    public static int getDaysOfNewUser() {
        return reader().getInt("ad_new_user_days", 3);
    }

    public static String getUacCampaign() {
        return reader().getString("uac_campaign", "default_campaign");
    }

    public static int getDepthUserLevel() {
        return reader().getInt("ad_depth_user_level", 20);
    }

    public static int getReloadTime() {
        return reader().getInt("ad_reload_time", 0);
    }

    public static int getCacheAdSize() {
        return reader().getInt("ad_cache_size", 0);
    }

    public static String getDisableCloseReload() {
        return reader().getString("ad_disable_close_reload", "");
    }

    public static String getDisableReload() {
        return reader().getString("ad_disable_reload", "");
    }

    public static String getExploredConfig(String placementName) {
        return reader().getString("ad_explored_" + placementName, "");
    }

    public static String getAddInterIds() {
        return reader().getString("ad_add_inter_ids", "");
    }

    public static String getAddRVIds() {
        return reader().getString("ad_add_rv_ids", "");
    }

    public static String getNative2InterIds() {
        return reader().getString("ad_native2inter_ids", "");
    }

    public static String getDisableInterIds() {
        return reader().getString("ad_disable_inter_ids", "");
    }

    public static String getDisableRVIds() {
        return reader().getString("ad_disable_rv_ids", "");
    }

    public static String getIsExploredCacheModel() {
        return reader().getString("ad_explored_cache_model", "");
    }

    /** The remote count of parallel loads, at least 1 and at most the number of requests. */
    public static int getParallelTasks(int requests) {
        int parallel = reader().getInt("ad_parallel_tasks", requests);
        return Math.max(1, Math.min(parallel, requests));
    }

    /** True when the available memory in MB is below the remote limit for the format (0: none). */
    public static boolean isMemoryLimitReached(String adFormat) {
        int limitMb = reader().getInt("ad_memory_limit_" + adFormat, 0);
        return limitMb > 0 && AppUtils.getAvailableMemory() < limitMb;
    }

    /** 1 means consent is required where AppLovin's geography is not used (AdMob). */
    public static int getGeoConsent() {
        return reader().getInt("ad_geo_consent", 0);
    }

    /** Keeps the remote "ad_gdpr_tool" choice for the next consent start. */
    public static void saveGdprTool() {
        Context context = OxAdSdkManager.getInstance().getContext();
        String tool = reader().getString("ad_gdpr_tool", "");
        if (context == null || TextUtils.isEmpty(tool)) {
            return;
        }
        Logger2.logDebug("GDPR tool from remote config: " + tool);
        context.getSharedPreferences(GDPR_PREFS, Context.MODE_PRIVATE).edit().putString(KEY_GDPR_TOOL, tool).apply();
    }
}
