/*
 * Chooses a segment number for each ad unit. Defaults come from a manifest meta-data JSON read by
 * loadDefaultSegments, which initFromManager calls; getSegmentByAdUnitId asks the current
 * EcpmProvider strategy first and uses the default when the strategy returns 0 or throws.
 * initPeriodsFromRemoteConfig copies remote config values into SegmentManager a single time and
 * then refreshes the strategy through applyPeriods. getSegmentsForInitSdk lists positive segments
 * only for units that have defaults, so it returns nothing until defaults are loaded. A single
 * shared instance comes from getInstance; its maps and flag have no locking.
 */
package com.adsdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.adsdk.android.ads.OxAdSdkManager;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.util.AppUtils;
import com.prilaren.ad.config.OxRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class OxUserValueManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile OxUserValueManager instance;

    /**
     * Set only after initPeriodsFromRemoteConfig completes without an exception.
     */
    public boolean initialized = false;

    public final Map segmentCache;
    /**
     * Ad unit id to default segment Integer, filled from manifest meta-data by loadDefaultSegments
     * and never cleared.
     */
    public final Map defaultSegments;

    public OxUserValueManager() {
        this.segmentCache = new HashMap<>();
        this.defaultSegments = new HashMap<>();
    }

    public static OxUserValueManager getInstance() {
        if (instance == null) {
            synchronized (OxUserValueManager.class) {
                if (instance == null) {
                    instance = new OxUserValueManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 when the unit has no default or when the SegmentManager flag stored under
     * USE_DEFAULT_SEGMENT_KEY plus the unit id is true; otherwise returns the stored default.
     */
    public final int getDefaultSegment(String adUnitId) {
        boolean useDefaultSegment = SegmentManager.getInstance().getFlag(
                UserValueConstants.USE_DEFAULT_SEGMENT_KEY + adUnitId,
                false);

        int segment = 0;

        if (!defaultSegments.containsKey(adUnitId) || useDefaultSegment) {
            return segment;
        }
        Integer value = (Integer) defaultSegments.get(adUnitId);
        if (value != null) {
            return value.intValue();
        }
        return segment;
    }

    // The meta-data value is a JSON object mapping ad unit ids to default segments; single quotes are accepted.
    public final void loadDefaultSegments(Context context) {
        String segments = AppUtils.getStringMeta(context, "ox.sdk.user.value.default.segment");
        if(TextUtils.isEmpty(segments)) {
            return;
        }
        // Turns {'unitA':'2'} into {"unitA":"2"} so JSONObject can parse it.
        segments = segments.replace('\'', '"');
        try {
            JSONObject jsonObject = new JSONObject(segments);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString also returns numeric JSON values as text, so both 2 and '2' parse.
                // Integer.parseInt throws NumberFormatException on other text, which the
                // JSONException catch below does not cover; entries read before any failure stay
                // in the map.
                String defaultSegmentString = jsonObject.getString(key);
                Logger2.logDebugWithTag("OxUserValueManager", key + " -> " + defaultSegmentString);
                defaultSegments.put(key, Integer.parseInt(defaultSegmentString));
            }
        } catch (JSONException e) {
            Logger2.logDebugWithTag("OxUserValueManager", e.getMessage());
            AdEventUtil.logAdUserValueError(SegmentManager.getInstance().getUserValueId(), SegmentManager.getInstance().getSegmentName(), "Default Segment Error");
        }
    }

    /**
     * The default is computed before the try so the catch can still return it. A strategy segment
     * of 0 means none and falls back to the default, e.g. strategy 0 and default 3 gives 3; any
     * exception is logged, reported and also yields the default.
     */
    public int getSegmentByAdUnitId(String adUnitId) {
        int defaultSegment = getDefaultSegment(adUnitId);
        try {
            EcpmProvider ecpmProvider = AdStrategyProvider.getInstance().getStrategy();
            if (ecpmProvider != null) {
                int segment = ecpmProvider.getSegment(adUnitId);
                Logger2.logDebugWithTag("OxUserValueManager", "getSegmentByAdUnitID segment == " + segment);
                if (segment != 0) {
                    return segment;
                }
            }
            return defaultSegment;
        } catch (Exception e) {
            Logger2.logDebugWithTag("OxUserValueManager", "getSegmentByAdUnitID : " + e.getMessage());
            AdEventUtil.logAdUserValueError(SegmentManager.getInstance().getUserValueId(), SegmentManager.getInstance().getSegmentName(), "Get Waterfall By Ecpm Error : " + e.getMessage());
            return defaultSegment;
        }
    }

    /**
     * Only ad units with a configured default are considered, each resolved through
     * getSegmentByAdUnitId; results of 0 or less are dropped and repeated segments are kept.
     */
    public List getSegmentsForInitSdk() {
        List segments = new ArrayList();
        if (defaultSegments.isEmpty()) {
            return segments;
        }
        for (Map.Entry entry : (Set<Map.Entry>) defaultSegments.entrySet()) {
            String adUnitId = (String) entry.getKey();
            int segmentByAdUnitID = getSegmentByAdUnitId(adUnitId);
            Logger2.logDebugWithTag("OxUserValueManager", "getSegmentForInitSdk segmentByAdUnitID : " + segmentByAdUnitID);
            if (segmentByAdUnitID > 0) {
                segments.add(segmentByAdUnitID);
            }
        }
        return segments;
    }

    /**
     * Copies remote config values into SegmentManager once, then refreshes the strategy. Missing
     * keys give empty strings and a factor of 0. Because initialized is set last, an exception
     * anywhere leaves it false and a later call tries again.
     */
    public void initPeriodsFromRemoteConfig(Context context) {
        try {
            Logger2.logDebugWithTag("OxUserValueManager", "initPeriodsByFirebase context : " + context);
            if (!initialized) {
                if (context != null) {
                    // A null context skips initContext but the remote values are still applied.
                    SegmentManager.getInstance().initContext(context);
                }
                String order = OxRemoteConfig.getInstance().defaultRemoteConfig().getString("Ad_User_Value_Order", "");
                String function = OxRemoteConfig.getInstance().defaultRemoteConfig().getString("Ad_User_Value_Function", "");
                double factor = OxRemoteConfig.getInstance().defaultRemoteConfig().getDouble("Ad_User_Value_Factor", 0.00);
                String durationPeriods = OxRemoteConfig.getInstance().defaultRemoteConfig().getString("Ad_User_Value_Duration", "");
                String quantityPeriods = OxRemoteConfig.getInstance().defaultRemoteConfig().getString("Ad_User_Value_Quantity", "");
                String summaryPeriods = OxRemoteConfig.getInstance().defaultRemoteConfig().getString("Ad_User_Value_Summary", "");

                Logger2.logDebugWithTag("OxUserValueManager", "initPeriodsByFirebase Firebase Config [order : " + order + ", function : " + function + ", factor : " + factor + ", durationPeriods : " + durationPeriods + ", quantityPeriods : " + quantityPeriods + ", summaryPeriods : " + summaryPeriods + "]");
                SegmentManager.getInstance().setOrder(order);
                SegmentManager.getInstance().setFunction(function);
                SegmentManager.getInstance().setFactor((float) factor);
                SegmentManager.getInstance().setDuration(durationPeriods);
                SegmentManager.getInstance().setQuantity(quantityPeriods);
                SegmentManager.getInstance().setSummary(summaryPeriods);

                applyPeriods();
                initialized = true;
            }
        } catch (Exception e) {
            Logger2.logDebugWithTag("OxUserValueManager", "initPeriodsByFirebase : " + e.getMessage());
            AdEventUtil.logAdUserValueError(SegmentManager.getInstance().getUserValueId(), SegmentManager.getInstance().getSegmentName(), "UserValue Firebase Error : " + e.getMessage());
        }
    }

    /**
     * Does nothing when OxAdSdkManager has no context yet; otherwise prepares SegmentManager and
     * loads the manifest defaults.
     */
    public void initFromManager() {
        Context context = OxAdSdkManager.getInstance().getContext();
        if (context != null) {
            SegmentManager.getInstance().initContext(context);
            loadDefaultSegments(context);
        }
    }

    /**
     * Asks the current strategy to refresh; nothing happens when no strategy is set.
     */
    public final void applyPeriods() {
        EcpmProvider ecpmProvider = AdStrategyProvider.getInstance().getStrategy();
        if(ecpmProvider != null) {
            ecpmProvider.refresh();
        }
    }

}
