/*
 * Parses per-install-day id ratio configurations from strings such as "0:{a:0.5,b:0.5};7:{a:1}"
 * and answers which ratio or ids apply at a given install day. addConfig runs parseDayConfig and
 * parseItems, keeps the parsed form in configsByKey, and has storeRatioTable build a
 * day-to-id-to-ratio table plus a sorted day list for the key. Lookups pass the install-day count
 * through resolveConfigDay to pick a configured day, then read that day's row; missing data gives
 * 0 or an empty list. getRatio and getIds use the app's install-day count, which is 0 until init
 * supplies a context. A single shared instance comes from getInstance, and its HashMaps have no
 * locking.
 */
package com.adsdk.core;

import android.content.Context;

import com.adsdk.android.ads.events.AdEventUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicConfigManager {
    /**
     * Created lazily by getInstance; volatile so the double-checked lock there publishes a fully
     * built object.
     */
    public static volatile DynamicConfigManager instance;

    /**
     * Key to parsed config: install day (Integer) to the list of IdRatioConfig, kept in parsed
     * form for logging.
     */
    public final Map configsByKey;
    /**
     * Key to lookup table: install day (Integer) to a map of config id to Float ratio, built by
     * storeRatioTable.
     */
    public final Map ratioTables;
    /**
     * Key to its configured install days sorted ascending; resolveConfigDay depends on this order.
     */
    public final Map installDaysByKey;
    /**
     * Null until init is called; getNaturalInstallDays then falls back to day 0.
     */
    public Context context;

    public DynamicConfigManager() {
        configsByKey = new HashMap<>();
        ratioTables = new HashMap<>();
        installDaysByKey = new HashMap<>();
        Logger2.logDebug("DynamicConfigManager initialized");
    }

    public static DynamicConfigManager getInstance() {
        if (instance == null) {
            synchronized (DynamicConfigManager.class) {
                if (instance == null) {
                    instance = new DynamicConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 for a null key or id, an unknown key, a resolved day with no row, or an id missing
     * from that row. With days 0 and 7 and day 7 holding a at 1.0, a count of 9 resolves to 7 and
     * returns 1.0.
     */
    public float getRatioForDay(String key, int installDayCount, String id) {
        if (key == null || id == null) {
            return 0f;
        }

        Map data = (Map) ratioTables.get(key);
        if (data == null || data.isEmpty()) {
            return 0f;
        }

        int resolvedDay = resolveConfigDay(key, installDayCount);
        // resolvedDay autoboxes to Integer, which matches the Integer keys storeRatioTable puts
        // in.
        Map rows = (Map) data.get(resolvedDay);
        if (rows == null) {
            return 0f;
        }

        Float ratio = (Float) rows.get(id);
        return ratio != null ? ratio.floatValue() : 0f;
    }

    /**
     * Same lookup at the device's current install-day count, which is 0 when no context has been
     * set.
     */
    public float getRatio(String key, String id) {
        int natualInstallDays = getNaturalInstallDays();
        return getRatioForDay(key, natualInstallDays, id);
    }

    /**
     * Returns a fresh list of the ids configured for the resolved day, in HashMap order, or an
     * empty list when the key or day has no data.
     */
    public List getIdsForDay(String key, int installDayCount) {
        Map data = (Map) ratioTables.get(key);
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }

        int resolvedDay = resolveConfigDay(key, installDayCount);
        Map rows = (Map) data.get(resolvedDay);
        if (rows == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.keySet());
    }

    /**
     * Maps an install-day count to the greatest configured day not above it. With days [0, 3, 7],
     * 5 gives 3, 10 gives 7 and 3 gives 3. A count below the smallest day comes back unchanged,
     * e.g. days [2, 5] and count 1 gives 1, which has no row, so lookups then yield 0 or an empty
     * list. A key with no days gives 0.
     */
    public final int resolveConfigDay(String key, int installDayCount) {
        List installDays = (List) installDaysByKey.get(key);
        if (installDays == null || installDays.isEmpty()) {
            return 0;
        }

        if (installDayCount < ((Integer) installDays.get(0)).intValue()) {
            return installDayCount;
        }

        // Walks from the largest day down, so the first match is the closest day at or below the
        // count.
        for (int i = installDays.size() - 1; i >= 0; i--) {
            int day = ((Integer) installDays.get(i)).intValue();
            if (day <= installDayCount) {
                return day;
            }
        }

        return ((Integer) installDays.get(0)).intValue();
    }

    public List getIds(String key) {
        int natualInstallDays = getNaturalInstallDays();
        return getIdsForDay(key, natualInstallDays);
    }

    /**
     * Keeps the application context rather than the one passed, so no activity is retained; a null
     * argument leaves any earlier context in place.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            Logger2.logDebug("DynamicConfigManager initialized with context");
        }
    }

    /**
     * Rebuilds the lookup table and sorted day list for key from parsed output, replacing earlier
     * entries. If one day lists the same id twice, the later ratio wins.
     */
    public final void storeRatioTable(String key, Map parsed) {
        Map ratios = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) parsed.entrySet()) {
            int day = ((Integer) entry.getKey()).intValue();
            List items = (List) entry.getValue();
            Map rows = new HashMap<>();
            for (IdRatioConfig config : (List<IdRatioConfig>) items) {
                rows.put(config.getConfigId(), Float.valueOf(config.getRatio()));
            }
            ratios.put(Integer.valueOf(day), rows);
        }

        ratioTables.put(key, ratios);

        // Keys are the Integer days from parseDayConfig, so natural sorting gives ascending order.
        List installDays = new ArrayList<>(parsed.keySet());
        Collections.sort(installDays);
        installDaysByKey.put(key, installDays);
    }


    /**
     * Without a context it logs, reports an install-days error event and returns 0, so lookups use
     * the day-0 row.
     */
    public int getNaturalInstallDays() {
        if(context == null) {
            Logger2.logWarn("DynamicConfigManager context is null");
            AdEventUtil.trackGetInstallDaysErrorLog("getNaturalInstallDays : " + "DynamicConfigManager context is null");
            return 0;
        }
        return InstallDaysCalculator.getInstallDays(context);
    }

    /**
     * 添加或更新配置
     *
     * @param key 配置的唯一标识
     * @param config 新的配置字符串
     * @return 是否成功添加/更新
     */
    public boolean addConfig(String key, String config) {
        if (key == null || key.trim().isEmpty()) {
            Logger2.logWarn("DynamicConfigManager: key cannot be null or empty");
            return false;
        }

        // A failed parse returns false before any map is touched, so the key keeps its previous
        // config.
        Map parsed = parseDayConfig(config);
        if (parsed == null || parsed.isEmpty()) {
            Logger2.logWarn("DynamicConfigManager: failed to parse config for key=" + key);
            return false;
        }

        configsByKey.put(key, parsed);
        storeRatioTable(key, parsed);
        Logger2.logDebug("DynamicConfigManager: config added/updated for key=" + key + ", installDays=" + parsed.size());
        logConfig(key);
        return true;
    }

    /**
     * Parses records separated by ';', each "day:items" with optional braces around the items;
     * "0:{a:0.5,b:0.5};7:{a:1}" gives day 0 with a 0.5 and b 0.5 and day 7 with a 1.0. Any bad
     * record makes the whole result null. Blank records are skipped, so a string of only
     * separators yields an empty map, and a repeated day keeps the later record.
     */
    public final Map parseDayConfig(String str) {
        if (str == null || str.trim().isEmpty()) {
            return null;
        }

        Map installDays = new HashMap<>();

        String[] dayRecords = str.split(";");

        for (String record : dayRecords) {
            record = record.trim();
            if (record.isEmpty()) {
                continue;
            }

            // Splits at the first colon, so colons inside the items stay in the content; an index
            // of 0 means an empty day and is rejected like a missing colon.
            int colonIndex = record.indexOf(":");
            if (colonIndex <= 0) {
                Logger2.logWarn("Invalid day config format: " + record);
                return null;
            }

            String installDayStr = record.substring(0, colonIndex).trim();
            String contentPart = record.substring(colonIndex + 1).trim();

            if (contentPart.startsWith("{") && contentPart.endsWith("}")) {
                contentPart = contentPart.substring(1, contentPart.length() - 1).trim();
            }

            int installDay;
            try {
                installDay = Integer.parseInt(installDayStr);
                if (installDay < 0) {
                    Logger2.logWarn("Install day must be non-negative: " + installDayStr);
                    return null;
                }
            } catch (NumberFormatException e) {
                Logger2.logWarn("Invalid install day format: " + installDayStr);
                return null;
            }

            // An empty item list counts as failure, so a record like "3:{}" rejects the whole
            // config.
            List configList = parseItems(contentPart);
            if (configList == null || configList.isEmpty()) {
                Logger2.logWarn("Failed to parse config content for day " + installDay);
                return null;
            }

            installDays.put(Integer.valueOf(installDay), configList);
        }

        return installDays;
    }

    /**
     * Parses comma-separated id:ratio pairs, e.g. "a:0.5, b:1" into two entries. Returns an empty
     * list for blank content and null when any item lacks exactly one colon, has an empty id, or
     * has a ratio Float.parseFloat rejects; duplicate ids are all kept.
     */
    public final List parseItems(String content) {
        List configList = new ArrayList<>();

        if (content == null || content.trim().isEmpty()) {
            return configList;
        }

        String[] items = content.split(",");

        for (String item : items) {
            item = item.trim();
            if (item.isEmpty()) {
                continue;
            }

            String[] itemParts = item.split(":");
            if (itemParts.length != 2) {
                Logger2.logWarn("Invalid config item format: " + item);
                return null;
            }

            String id = itemParts[0].trim();
            String ratioStr = itemParts[1].trim();

            if (id.isEmpty()) {
                Logger2.logWarn("Config item ID is empty: " + item);
                return null;
            }

            try {
                float ratio = Float.parseFloat(ratioStr);
                configList.add(new IdRatioConfig(id, ratio));
            } catch (NumberFormatException e) {
                Logger2.logWarn("Invalid ratio format: " + ratioStr);
                return null;
            }
        }

        return configList;
    }

    /**
     * Debug dump of every key with its sorted days and each day's items.
     */
    public void printStatus() {
        Logger2.logDebug("=== DynamicConfigManager Status ===");
        Logger2.logDebug("Total configs: " + getConfigCount());

        for (Map.Entry entry : (Set<Map.Entry>) configsByKey.entrySet()) {
            String key = (String) entry.getKey();
            Map installDayConfig = (Map) entry.getValue();

            Logger2.logDebug("Key: " + key);
            Logger2.logDebug("  Install days: " + installDaysByKey.get(key));

            for (Map.Entry dayEntry : (Set<Map.Entry>) installDayConfig.entrySet()) {
                int installDay = ((Integer) dayEntry.getKey()).intValue();
                List configList = (List) dayEntry.getValue();

                Logger2.logDebug("  Day " + installDay + ": " + configList.size() + " items");
                for (IdRatioConfig config : (List<IdRatioConfig>) configList) {
                    Logger2.logDebug("    " + config);
                }
            }
        }
        Logger2.logDebug("==================================");
    }

    public int getConfigCount() {
        return configsByKey.size();
    }

    /**
     * Logs one line per day for key, listing its id:ratio pairs; does nothing for an unknown key.
     */
    public final void logConfig(String key) {
        Map config = (Map) configsByKey.get(key);
        if (config != null) {
            Logger2.logDebug("Config details for " + key + ":");
            for (Map.Entry entry : (Set<Map.Entry>) config.entrySet()) {
                int installDay = ((Integer) entry.getKey()).intValue();
                List items = (List) entry.getValue();

                StringBuilder sb = new StringBuilder();
                sb.append("  Day ").append(installDay).append(": ");
                for (IdRatioConfig item : (List<IdRatioConfig>) items) {
                    sb.append(item.getConfigId()).append(":").append(item.getRatio()).append(" ");
                }

                Logger2.logDebug(sb.toString());
            }
        }
    }
}
