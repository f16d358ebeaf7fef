/*
 * Gives each animator resource name a fixed int identifier in a public static field, set once by
 * the static block when the class is first used. The 31 fields run alphabetically from
 * design_appbar_state_list_animator to mtrl_fab_transformation_sheet_expand_spec and receive
 * consecutive values with no gaps. Only the numbers live here; the animators they name are looked
 * up elsewhere by passing the number on.
 */
package com.adsdk.oxdiscoveryplugin;

/**
 * Like the other tables in this package, the fields are non-final, so their values are read from
 * this class at run time rather than compiled into callers.
 */
public final class R$animator {
   public static int design_appbar_state_list_animator;
   public static int design_fab_hide_motion_spec;
   public static int design_fab_show_motion_spec;
   public static int fragment_close_enter;
   public static int fragment_close_exit;
   public static int fragment_fade_enter;
   public static int fragment_fade_exit;
   public static int fragment_open_enter;
   public static int fragment_open_exit;
   /**
    * The m3_ and mtrl_ entries for the same widget are separate fields with different values, for
    * example m3_btn_state_list_anim at 2130837514 and mtrl_btn_state_list_anim at 2130837522.
    */
   public static int m3_btn_elevated_btn_state_list_anim;
   public static int m3_btn_state_list_anim;
   public static int m3_card_elevated_state_list_anim;
   public static int m3_card_state_list_anim;
   public static int m3_chip_state_list_anim;
   public static int m3_elevated_chip_state_list_anim;
   public static int m3_extended_fab_hide_motion_spec;
   public static int m3_extended_fab_show_motion_spec;
   public static int m3_extended_fab_state_list_animator;
   public static int mtrl_btn_state_list_anim;
   public static int mtrl_btn_unelevated_state_list_anim;
   public static int mtrl_card_state_list_anim;
   public static int mtrl_chip_state_list_anim;
   public static int mtrl_extended_fab_change_size_collapse_motion_spec;
   public static int mtrl_extended_fab_change_size_expand_motion_spec;
   public static int mtrl_extended_fab_hide_motion_spec;
   public static int mtrl_extended_fab_show_motion_spec;
   public static int mtrl_extended_fab_state_list_animator;
   public static int mtrl_fab_hide_motion_spec;
   public static int mtrl_fab_show_motion_spec;
   public static int mtrl_fab_transformation_sheet_collapse_spec;
   public static int mtrl_fab_transformation_sheet_expand_spec;

   static {
      // Values start at 2130837504, exactly 65536 above the first R$anim value and above its last
      // one, so identifiers from the two classes cannot collide.
      design_appbar_state_list_animator = 2130837504;
      design_fab_hide_motion_spec = 2130837505;
      design_fab_show_motion_spec = 2130837506;
      fragment_close_enter = 2130837507;
      fragment_close_exit = 2130837508;
      fragment_fade_enter = 2130837509;
      fragment_fade_exit = 2130837510;
      fragment_open_enter = 2130837511;
      fragment_open_exit = 2130837512;
      m3_btn_elevated_btn_state_list_anim = 2130837513;
      m3_btn_state_list_anim = 2130837514;
      m3_card_elevated_state_list_anim = 2130837515;
      m3_card_state_list_anim = 2130837516;
      m3_chip_state_list_anim = 2130837517;
      m3_elevated_chip_state_list_anim = 2130837518;
      m3_extended_fab_hide_motion_spec = 2130837519;
      m3_extended_fab_show_motion_spec = 2130837520;
      m3_extended_fab_state_list_animator = 2130837521;
      mtrl_btn_state_list_anim = 2130837522;
      mtrl_btn_unelevated_state_list_anim = 2130837523;
      mtrl_card_state_list_anim = 2130837524;
      mtrl_chip_state_list_anim = 2130837525;
      mtrl_extended_fab_change_size_collapse_motion_spec = 2130837526;
      mtrl_extended_fab_change_size_expand_motion_spec = 2130837527;
      mtrl_extended_fab_hide_motion_spec = 2130837528;
      mtrl_extended_fab_show_motion_spec = 2130837529;
      mtrl_extended_fab_state_list_animator = 2130837530;
      mtrl_fab_hide_motion_spec = 2130837531;
      mtrl_fab_show_motion_spec = 2130837532;
      mtrl_fab_transformation_sheet_collapse_spec = 2130837533;
      // 2130837534 is the first value plus 30, which matches 31 fields with every value used once.
      mtrl_fab_transformation_sheet_expand_spec = 2130837534;
   }
}
