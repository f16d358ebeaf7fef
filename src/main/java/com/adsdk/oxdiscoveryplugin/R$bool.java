/*
 * Assigns fixed int identifiers to ten boolean resource names, set in ascending order by the
 * static block on first use of the class.
 */
package com.adsdk.oxdiscoveryplugin;

public final class R$bool {
   public static int abc_action_bar_embed_tabs;
   public static int abc_config_actionMenuItemAllCaps;
   public static int config_materialPreferenceIconSpaceReserved;
   public static int enable_system_alarm_service_default;
   public static int enable_system_foreground_service_default;
   public static int enable_system_job_service_default;
   /**
    * isTablet and is_tablet are two distinct entries, 2131034118 and 2131034119, so reading one
    * does not give the other's identifier.
    */
   public static int isTablet;
   public static int is_tablet;
   public static int mtrl_btn_textappearance_all_caps;
   public static int workmanager_test_configuration;

   static {
      // The ten values run from 2131034112 to 2131034121 with no gaps.
      abc_action_bar_embed_tabs = 2131034112;
      abc_config_actionMenuItemAllCaps = 2131034113;
      config_materialPreferenceIconSpaceReserved = 2131034114;
      enable_system_alarm_service_default = 2131034115;
      enable_system_foreground_service_default = 2131034116;
      enable_system_job_service_default = 2131034117;
      isTablet = 2131034118;
      is_tablet = 2131034119;
      mtrl_btn_textappearance_all_caps = 2131034120;
      workmanager_test_configuration = 2131034121;
   }
}
