/*
 * Holds IDs for files stored unprocessed in the package, whose bytes Resources.openRawResource(id)
 * returns as an InputStream. The values rise by name but skip numbers: firebase_common_keep is
 * 2131886083 and html_player_vast is 2131886085, so IDs cannot be derived by counting.
 */
package com.prilaren.oxforunity;

public final class R$raw {
   
   public static int applovin_consent_flow_unified_cmp = 2131886080;
   public static int com_android_billingclient_heterodyne_info = 2131886081;
   public static int com_android_billingclient_registration_info = 2131886082;
   public static int firebase_common_keep = 2131886083;
   public static int html_player_vast = 2131886085;
   public static int keep_cronet_api = 2131886087;
   public static int monetization_ads_bundled_cert = 2131886088;
   public static int monetization_ads_keep = 2131886089;
   public static int monetization_ads_sdkinternalca = 2131886090;
   public static int omsdk_v1 = 2131886092;
   public static int shape_corner = 2131886094;

   public R$raw() {
   }
}
