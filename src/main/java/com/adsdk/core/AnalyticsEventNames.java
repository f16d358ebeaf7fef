/*
 * Groups analytics event names into fixed lists, maps integer types 1 to 3 onto the SDK, consent
 * and test lists, and converts an LTV level to its top-percent event name. The lists come from
 * Arrays.asList, so they are fixed-size: set works but add or remove throws
 * UnsupportedOperationException. The map is a plain HashMap filled once in the static block and
 * stays writable by any caller.
 */
package com.adsdk.core;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 埋点事件常量列表
 */
public abstract class AnalyticsEventNames {

    /**
     * Membership here is what isLtvEvent tests; it holds the six top-percent names plus revenue
     * and limit events, and it has no key in eventsByType.
     */
    public static final List<String> ltvEvents = Arrays.asList(
            "AdLTV_OneDay_Top10Percent",
            "AdLTV_OneDay_Top20Percent",
            "AdLTV_OneDay_Top30Percent",
            "AdLTV_OneDay_Top40Percent",
            "AdLTV_OneDay_Top50Percent",
            "AdLTV_OneDay_Top60Percent",
            "Ad_Impression_Revenue",
            "Total_Ads_Revenue_001",
            "Total_Ads_Revenue_m",
            "Total_Ads_Revenue_n",
            "Ad_Memory_Limited",
            "Listener_Interrupt"
    );

    public static final List<String> sdkEvents = Arrays.asList(

            "Init_Sdk",
            "Ad_Request",
            "Ad_Adapter_Request",
            "Ad_Loaded",
            "Ad_Adapter_Loaded",
            "Ad_Failed",
            "Ad_Adapter_Failed",
            "Ad_Show",
            "Ad_Showing",
            "Ad_Impression",
            "Ad_Adapter_Impression",
            "Ad_Show_Failed",
            "Ad_Adapter_Show_Failed",
            "Ad_Click",
            "Ad_Adapter_Click",
            "Ad_Close",
            "Ad_Adapter_Close",
            "Ad_GottenCredit",
            "Ad_Adapter_GottenCredit",
            "Aps_Finish",
            "Aps_Request",
            "Ad_User_Value_Error",
            "Ad_User_Value",
            "Ad_User_Value_Segment",
            "Delete_Expire_Ad",
            "Delete_Replace_Ad"
    );
    public static final List<String> consentEvents = Arrays.asList(
            "show_sdk_consent_privacy",
            "click_sdk_consent_back_key",
            "click_sdk_consent_save_accept",
            "click_sdk_consent_save_reject",
            "click_sdk_consent_more",
            "consent_gdpr_yes",
            "consent_gdpr_no",
            "show_sdk_consent_option",
            "show_sdk_consent_init"
    );

    public static final List<String> testEvents = Arrays.asList(
            "Ad_Adapter_Close_Test",
            "Ad_Activity_Record_Test",
            "Ad_Firebase_Config_Change",
            "Ad_Get_Install_Day_Error"
    );

    /**
     * Keys are 1 for SDK, 2 for consent and 3 for test events; any other key gives null from get.
     */
    public static final Map<Integer, List<String>> eventsByType = new HashMap<>(3);

    static {
        // Static initialisers run in text order, so the three lists declared above are already set
        // here; moving them below this block would store nulls.
        eventsByType.put(1, sdkEvents);
        eventsByType.put(2, consentEvents);
        eventsByType.put(3, testEvents);
    }

    /**
     * Holds the same six names, in the same order, that getLtvEventName returns for levels 1 to 6.
     */
    public static final List<String> topLtvEvents = Arrays.asList(
            "AdLTV_OneDay_Top10Percent",
            "AdLTV_OneDay_Top20Percent",
            "AdLTV_OneDay_Top30Percent",
            "AdLTV_OneDay_Top40Percent",
            "AdLTV_OneDay_Top50Percent",
            "AdLTV_OneDay_Top60Percent"
    );

    public static String getLtvEventName(int level) {
        // Level n maps to the top n times ten percent name, e.g. 3 gives
        // AdLTV_OneDay_Top30Percent; zero, negative or above 6 returns null.
        switch (level) {
            case 1:
                return "AdLTV_OneDay_Top10Percent";
            case 2:
                return "AdLTV_OneDay_Top20Percent";
            case 3:
                return "AdLTV_OneDay_Top30Percent";
            case 4:
                return "AdLTV_OneDay_Top40Percent";
            case 5:
                return "AdLTV_OneDay_Top50Percent";
            case 6:
                return "AdLTV_OneDay_Top60Percent";
            default:
                return null;
        }
    }

    public static boolean isLtvEvent(String eventName) {
        return ltvEvents.contains(eventName);
    }

}
