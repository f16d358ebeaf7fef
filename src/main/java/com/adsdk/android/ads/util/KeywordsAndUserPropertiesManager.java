/*
 * Holds the attribution channel and campaign, a daily retention level and a deep-user flag in
 * memory, and stores all four as one JSON string under "keywords_json" in a private
 * SharedPreferences file. initialize loads that string once, and each setter or attribution change
 * writes the whole set back. configApplovinKeywords is the main path: it refreshes channel and
 * campaign, resets the daily level on a new day, then builds "code:value" keyword strings, each
 * gated by a remote-config bitmask. initialize should run before any save, or the first save
 * writes default values over the stored ones.
 */
package com.adsdk.android.ads.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.core.AdEventUtils;
import com.adsdk.core.LtvValueProvider;
import com.adsdk.core.Logger2;
import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.config.OxRemoteConfigHelper;
import com.adsdk.android.ads.events.OxAdjustEventTracker;
import com.adsdk.android.ads.events.OxFirebaseEventTracker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applovin keywords 管理类
 */
public class KeywordsAndUserPropertiesManager {
    /**
     * Created lazily by getInstance with double-checked locking, which relies on this field being
     * volatile.
     */
    public static volatile KeywordsAndUserPropertiesManager instance;
    public static final String DEFAULT_UAC_CAMPAIGN = "default_campaign";

    /**
     * After refreshAttribution these hold "unknown" rather than empty. dailyLevel 0 to 2 maps to a
     * keyword value in buildKeywords, and any other value maps to "unknown".
     */
    public String channel = null;
    public String campaign = null;
    public boolean deepUser = false;
    public int dailyLevel = 0;

    /**
     * Stops initialize from reloading preferences. Nothing synchronizes it.
     */
    public boolean initialized;

    public static KeywordsAndUserPropertiesManager getInstance() {
        if (instance == null) {
            synchronized (KeywordsAndUserPropertiesManager.class) {
                if (instance == null) {
                    instance = new KeywordsAndUserPropertiesManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when the SDK has no context. JSONObject.put with a null value leaves the key
     * out, so a null channel is not stored and loading later keeps the field's current value.
     * apply() writes to disk asynchronously.
     */
    public final void saveToPreferences() {
        Context context = OxAdSdkManager.getInstance().getContext();
        if (context == null) return;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", channel);
            jsonObject.put("campaign", campaign);
            jsonObject.put("daily_level", dailyLevel);
            jsonObject.put("deep_user", deepUser);
            String value = jsonObject.toString();

            context.getSharedPreferences("PrilaRen_keywords_and_user_properties", Context.MODE_PRIVATE)
                    .edit().putString("keywords_json", value).apply();
            Logger2.logDebug("Applovin Keywords Changing:" + value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only keys present in the JSON overwrite fields. On a parse or type error the stack trace is
     * printed, and fields read before the error keep their new values.
     */
    public final void loadFromPreferences(SharedPreferences prefs) {
        String json = prefs.getString("keywords_json",null);
        if (!TextUtils.isEmpty(json)) {
            Logger2.logDebug("Applovin Keywords Initialize:" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("channel")){
                    channel = jsonObject.getString("channel");
                }
                if (jsonObject.has("campaign")) {
                    campaign = jsonObject.getString("campaign");
                }
                if (jsonObject.has("daily_level")) {
                    dailyLevel = jsonObject.getInt("daily_level");
                }
                if (jsonObject.has("deep_user")) {
                    deepUser = jsonObject.getBoolean("deep_user");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the length and replaces every character that is not an ASCII letter or digit with '_'.
     * For example, "my-camp 2" becomes "my_camp_2". Null or empty input is returned unchanged.
     */
    public final String sanitizeValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        } else {
            char[] result = new char[value.length()];
            for (int i = 0; i < value.length(); i++) {
                char ch = value.charAt(i);
                if (ch >= 'a' && ch <= 'z') {
                    result[i] = ch;
                } else if (ch >= 'A' && ch <= 'Z') {
                    result[i] = ch;
                } else if (ch >= '0' && ch <= '9') {
                    result[i] = ch;
                } else {
                    result[i] = '_';
                }
            }
            return new String(result);
        }
    }

    /**
     * Appends to the list returned by OxRemoteConfigHelper.getKeywords rather than to a new list.
     * Codes 101 to 104 are added only when their bit passes isKeywordTypeAllowed.
     */
    @NonNull
    public final List<String> buildKeywords(Context ctx, boolean newDay) {
        List<String> keywords = OxRemoteConfigHelper.getKeywords();

        // 4: user retention level
        if (isKeywordTypeAllowed(4)) {
            String daily;
            // Level 0 depends on newDay. With newDay true it gives "101:1", and with newDay false
            // it gives "101:0".
            switch (dailyLevel) {
                case 0:
                    daily = "1";
                    if (!newDay) {
                        daily = "0";
                    }
                    break;
                case 1:
                    daily = "1";
                    break;
                case 2:
                    daily = "2";
                    break;
                default:
                    daily = "unknown";
                    break;
            }
            keywords.add("101:" + daily);
        }

        // 8: depth level
        if (deepUser && isKeywordTypeAllowed(8)) {
            keywords.add("102:1");
        }

        // 32: recently installed
        if (isKeywordTypeAllowed(32) && isNewUser()) {
            keywords.add("103:1");
        }

        // 16: ad LTV
        if (isKeywordTypeAllowed(16)) {
            double ltv = LtvValueProvider.getValue();
            double ltvMedium = OxRemoteConfigHelper.getAdLtvMedium();
            double ltvHigh = OxRemoteConfigHelper.getAdLtvHigh();
            // A medium threshold at or above the high one makes the buckets meaningless, so the
            // 104 keyword is skipped. Example: medium 0.5, high 2.0 and ltv 1.2 gives "104:2",
            // while ltv 2.0 gives "104:3".
            if (ltvMedium >= ltvHigh) {
                Logger2.logError("High ltv should be bigger than medium ltv");
            } else {
                String daily;
                if (ltv < ltvMedium) {
                    daily = "1";
                } else if (ltv < ltvHigh) {
                    daily = "2";
                } else {
                    daily = "3";
                }
                keywords.add("104:" + daily);
            }
        }

        Logger2.logDebug("ApplovinKeywords:" + keywords);
        return keywords;
    }

    /**
     * Every bit of type must be set in the allowed mask. With a mask of 20 (16 + 4), types 4 and
     * 16 pass and types 8 and 32 fail.
     */
    public final boolean isKeywordTypeAllowed(int type) {
        return (OxRemoteConfigHelper.getAllowedKeywordType() & type) == type;
    }

    /**
     * A negative day count is treated as not new. A count equal to the configured limit still
     * counts as new.
     */
    public final boolean isNewUser() {
        int days = AdEventUtils.getDayCountSinceInstall();
        if (days < 0) {
            return false;
        }
        return days <= OxRemoteConfigHelper.getDaysOfNewUser();
    }

    public final boolean resetIfNewDay(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("PrilaRen_keywords_and_user_properties", Context.MODE_PRIVATE);
        long lastTime = sp.getLong("last_load_timestamp", 0L);
        // Whole days since the epoch in UTC, so the day changes at UTC midnight. The stored
        // default of 0 never matches, so the first call returns true.
        long day = System.currentTimeMillis() / 1000 / 60 / 60 / 24;
        if (lastTime == day) {
            return false;
        } else {
            // Resetting through setDailyLevel persists the level only if it was not already 0. The
            // new day is then stored, so later calls that day return false.
            setDailyLevel(0);
            sp.edit().putLong("last_load_timestamp", day).apply();
            return true;
        }
    }


    public final String valueOrUnknown(String v) {
        if (TextUtils.isEmpty(v)) {
            return "unknown";
        } else {
            return v;
        }
    }

    /**
     * Source priority is a remote-config UAC campaign other than DEFAULT_UAC_CAMPAIGN (channel
     * "google"), then the tracker's network and campaign if either is non-empty, otherwise
     * neither. The locals shadow the fields, so the fields are written through this.
     */
    public final void refreshAttribution() {
        String channelBak = channel;
        String campaignBak = campaign;

        String channel = null;
        String campaign = OxRemoteConfigHelper.getUacCampaign();
        if (!TextUtils.isEmpty(campaign) && !TextUtils.equals(campaign, DEFAULT_UAC_CAMPAIGN)) {
            channel = "google";
        } else if (!TextUtils.isEmpty(OxAdjustEventTracker.getInstance().getNetworkByAttribution()) || !TextUtils.isEmpty(OxAdjustEventTracker.getInstance().getCampaignByAttribution())) {
            channel = OxAdjustEventTracker.getInstance().getNetworkByAttribution();
            campaign = OxAdjustEventTracker.getInstance().getCampaignByAttribution();
        } else {
            campaign = null;
        }
        // Compares normalized values so that null and "unknown" count as equal. The values are
        // saved only when channel or campaign actually changes.
        if (!TextUtils.equals(valueOrUnknown(channel), channelBak) || !TextUtils.equals(valueOrUnknown(campaign), campaignBak)) {
            this.channel = valueOrUnknown(channel);
            this.campaign = valueOrUnknown(campaign);
            saveToPreferences();
        }

    }

    /**
     * Sets the "adjust_id" user property only when the attribution adid is non-empty.
     */
    public void checkPropAdId() {
        String adid = OxAdjustEventTracker.getInstance().getAdidByAttribution();
        if (!TextUtils.isEmpty(adid)) {
            OxFirebaseEventTracker.getInstance().setUserProperty("adjust_id", adid);
            Logger2.logDebug("Setting Analytics User Property:adjust_id," + adid);
        }
    }

    /**
     * Returns null without a context or when the mediation platform is not 0. resetIfNewDay runs
     * as an argument before buildKeywords, so on a new day the level is already 0 and the keyword
     * is "101:1".
     */
    public List<String> configApplovinKeywords() {
        Context ctx = OxAdSdkManager.getInstance().getContext();
        if (ctx == null) return null;
        // only for the AppLovin mediation platform (0)
        if (OxAdSdkManager.getInstance().getMediationPlatform(ctx) != 0) {
            return null;
        }

        refreshAttribution();

        return buildKeywords(ctx, resetIfNewDay(ctx));
    }

    /**
     * Null while campaign is null, because sanitizeValue returns null input unchanged.
     */
    @Nullable
    public String getFormattedCampaign() {
        return sanitizeValue(campaign);
    }

    @Nullable
    public String getFormattedChannel() {
        return sanitizeValue(channel);
    }

    /**
     * Loads the saved values once per instance. Later calls return at once, even with a different
     * context.
     */
    public void initialize(@NonNull Context context) {
        if (initialized) return;
        SharedPreferences prefs = context.getSharedPreferences("PrilaRen_keywords_and_user_properties", Context.MODE_PRIVATE);
        loadFromPreferences(prefs);
        initialized = true;
    }

    /**
     * Writes to preferences only on an actual change, and each write stores all four fields.
     */
    public void setDailyLevel(int l) {
        if (l == this.dailyLevel) return;
        this.dailyLevel = l;
        saveToPreferences();
    }

    public void setDepthUser(boolean isDepthUser) {
        if (this.deepUser == isDepthUser) return;
        this.deepUser = isDepthUser;
        saveToPreferences();
    }

    /**
     * Sends the value as the "lt_ad_value" user property with no check or formatting.
     */
    public void setPropLtAdValue(@NonNull String value) {
        OxFirebaseEventTracker.getInstance().setUserProperty("lt_ad_value", value);
        Logger2.logDebug("Setting Analytics User Property:lt_ad_value," + value);
    }
}
