/*
 * Holds IDs of raw resources, type byte 0x12, which Resources.openRawResource opens as unprocessed
 * byte streams.
 */
package com.prilaren.fyber.adapter;

public final class R$raw {
    public static int applovin_consent_flow_unified_cmp = 0x7f120000;
    public static int com_android_billingclient_heterodyne_info = 0x7f120001;
    public static int com_android_billingclient_registration_info = 0x7f120002;
    public static int firebase_common_keep = 0x7f120003;
    /**
     * Index jumps from 0x0003 to 0x0005 here, and later from 0x0005 to 0x0007 and from 0x000a to
     * 0x000c, so neighbouring fields differ by more than one.
     */
    public static int html_player_vast = 0x7f120005;
    public static int keep_cronet_api = 0x7f120007;
    public static int monetization_ads_bundled_cert = 0x7f120008;
    public static int monetization_ads_keep = 0x7f120009;
    public static int monetization_ads_sdkinternalca = 0x7f12000a;
    public static int omsdk_v1 = 0x7f12000c;
    public static int omsdk_v1_5_3 = 0x7f12000d;
    public static int shape_corner = 0x7f12000e;
}
