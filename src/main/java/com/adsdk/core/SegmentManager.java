package com.adsdk.core;

import android.content.Context;
import android.content.pm.PackageManager;

import com.prilaren.ad.config.OxRemoteConfig;

import java.util.Arrays;
import java.util.List;

/**
 * The user-value settings of the remote config (Ad_User_Value_*): the strategy, its periods and
 * factor, and the per-unit segment keys ("<ad unit>uv_target_segment", "is_use_def_seg<ad unit>").
 */
public class SegmentManager {
    private static final List<String> STRATEGIES = Arrays.asList("quantity", "duration", "summary");
    private static volatile SegmentManager instance;

    private Context context;
    private String order = "";
    private String function = "";
    private float factor;
    private String duration = "";
    private String quantity = "";
    private String summary = "";

    public static SegmentManager getInstance() {
        if (instance == null) {
            synchronized (SegmentManager.class) {
                if (instance == null) {
                    instance = new SegmentManager();
                }
            }
        }
        return instance;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOrder(String order) {
        this.order = order == null ? "" : order;
    }

    public void setFunction(String function) {
        this.function = function == null ? "" : function;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setDuration(String duration) {
        this.duration = duration == null ? "" : duration;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity == null ? "" : quantity;
    }

    public void setSummary(String summary) {
        this.summary = summary == null ? "" : summary;
    }

    /** The first known strategy named in the order ("duration,quantity" gives "duration"); "" when none. */
    public String getStrategyType() {
        for (String name : order.split(",")) {
            if (STRATEGIES.contains(name.trim())) {
                return name.trim();
            }
        }
        return "";
    }

    /** The periods of the current strategy, e.g. "1,3,7,14". */
    public String getValuePeriods() {
        switch (getStrategyType()) {
            case "quantity":
                return quantity;
            case "summary":
                return summary;
            default:
                return duration;
        }
    }

    /** The segment that the remote config sets under the key; 0 when none. */
    public int getSegment(String key) {
        return OxRemoteConfig.getInstance().defaultRemoteConfig().getInt(key, 0);
    }

    /** The summary strategy's target segment, scaled by the factor when one is set. */
    public int getTargetSegment(String key) {
        int segment = getSegment(key);
        return factor > 0 ? Math.round(segment * factor) : segment;
    }

    public boolean getFlag(String key, boolean defaultValue) {
        return OxRemoteConfig.getInstance().defaultRemoteConfig().getBool(key, defaultValue);
    }

    /** The first install time in ms; the current time when unknown. */
    public long getInstallTime() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }

    public String getUserValueId() {
        return "Ad_User_Value_" + getStrategyType();
    }

    public String getSegmentName() {
        return function;
    }

    public String getAdUnitId() {
        return getUserValueId();
    }

    public String getPlacement() {
        return getValuePeriods();
    }
}
