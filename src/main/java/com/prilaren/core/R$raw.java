/*
 * Holds raw resource IDs, type byte 0x12. Each names a file stored unprocessed, which is read as a
 * byte stream through Resources.openRawResource.
 */
package com.prilaren.core;

public final class R$raw {
    public static int applovin_consent_flow_unified_cmp = 0x7f120000;
    public static int com_android_billingclient_heterodyne_info = 0x7f120001;
    public static int com_android_billingclient_registration_info = 0x7f120002;
    public static int firebase_common_keep = 0x7f120003;
    public static int html_player_vast = 0x7f120005;
    public static int keep_cronet_api = 0x7f120007;
    public static int monetization_ads_bundled_cert = 0x7f120008;
    public static int monetization_ads_keep = 0x7f120009;
    public static int monetization_ads_sdkinternalca = 0x7f12000a;
    public static int omsdk_v1 = 0x7f12000c;
    public static int omsdk_v1_5_3 = 0x7f12000d;
    /**
     * Entries rise with name order, reaching 0x000e, that is 14, here.
     */
    public static int shape_corner = 0x7f12000e;
}
