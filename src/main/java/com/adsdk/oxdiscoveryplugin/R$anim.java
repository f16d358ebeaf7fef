/*
 * Maps animation resource names to fixed int identifiers, with one public static field per name,
 * so other code can refer to an animation through a field instead of a literal number. The fields
 * are declared in alphabetical order, and the static block gives them ascending values in that
 * same order. Each name therefore sits one above the name before it, except where a value is
 * skipped. Nothing here loads or plays an animation: callers only read the numbers and pass them
 * on.
 */
package com.adsdk.oxdiscoveryplugin;

/**
 * The fields are not final, so javac does not copy their values into callers as constants. Every
 * read goes through this class, and the first read from outside runs the static block, so callers
 * never see the default 0.
 */
public final class R$anim {
   public static int abc_fade_in;
   public static int abc_fade_out;
   public static int abc_grow_fade_in_from_bottom;
   public static int abc_popup_enter;
   public static int abc_popup_exit;
   public static int abc_shrink_fade_out_from_bottom;
   public static int abc_slide_in_bottom;
   public static int abc_slide_in_top;
   public static int abc_slide_out_bottom;
   public static int abc_slide_out_top;
   public static int abc_tooltip_enter;
   public static int abc_tooltip_exit;
   /**
    * The applovin_, mbridge_, monetization_ and tt_ entries share one numbering with the abc_ and
    * mtrl_ entries; a prefix does not start a separate range.
    */
   public static int applovin_slide_down_animation;
   public static int applovin_slide_up_animation;
   public static int btn_checkbox_to_checked_box_inner_merged_animation;
   public static int btn_checkbox_to_checked_box_outer_merged_animation;
   public static int btn_checkbox_to_checked_icon_null_animation;
   public static int btn_checkbox_to_unchecked_box_inner_merged_animation;
   public static int btn_checkbox_to_unchecked_check_path_merged_animation;
   public static int btn_checkbox_to_unchecked_icon_null_animation;
   public static int btn_radio_to_off_mtrl_dot_group_animation;
   public static int btn_radio_to_off_mtrl_ring_outer_animation;
   public static int btn_radio_to_off_mtrl_ring_outer_path_animation;
   public static int btn_radio_to_on_mtrl_dot_group_animation;
   public static int btn_radio_to_on_mtrl_ring_outer_animation;
   public static int btn_radio_to_on_mtrl_ring_outer_path_animation;
   public static int design_bottom_sheet_slide_in;
   public static int design_bottom_sheet_slide_out;
   public static int design_snackbar_in;
   public static int design_snackbar_out;
   public static int fragment_fast_out_extra_slow_in;
   /**
    * Names ending in _interpolator are still assigned here, in the same range as the other
    * animations, so they are read through R$anim and not R$interpolator.
    */
   public static int linear_indeterminate_line1_head_interpolator;
   public static int linear_indeterminate_line1_tail_interpolator;
   public static int linear_indeterminate_line2_head_interpolator;
   public static int linear_indeterminate_line2_tail_interpolator;
   public static int mbridge_reward_activity_open;
   public static int mbridge_reward_activity_stay;
   public static int monetization_ads_internal_bottom_adtune_dialog_animation_in;
   public static int monetization_ads_internal_bottom_adtune_dialog_animation_out;
   public static int mtrl_bottom_sheet_slide_in;
   public static int mtrl_bottom_sheet_slide_out;
   public static int mtrl_card_lowers_interpolator;
   public static int tt_dislike_animation_dismiss;
   public static int tt_dislike_animation_show;
   public static int tt_fade_out;
   public static int tt_loading_two_icon_scale;
   public static int tt_text_animation_x_in;
   public static int tt_text_animation_y_in;
   public static int tt_text_animation_y_out;

   static {
      // Values start at 2130771968 and rise by one per field: abc_fade_in gets 2130771968,
      // abc_fade_out gets 2130771969, and so on, so no two fields share a value.
      abc_fade_in = 2130771968;
      abc_fade_out = 2130771969;
      abc_grow_fade_in_from_bottom = 2130771970;
      abc_popup_enter = 2130771971;
      abc_popup_exit = 2130771972;
      abc_shrink_fade_out_from_bottom = 2130771973;
      abc_slide_in_bottom = 2130771974;
      abc_slide_in_top = 2130771975;
      abc_slide_out_bottom = 2130771976;
      abc_slide_out_top = 2130771977;
      abc_tooltip_enter = 2130771978;
      abc_tooltip_exit = 2130771979;
      applovin_slide_down_animation = 2130771980;
      applovin_slide_up_animation = 2130771981;
      btn_checkbox_to_checked_box_inner_merged_animation = 2130771982;
      btn_checkbox_to_checked_box_outer_merged_animation = 2130771983;
      btn_checkbox_to_checked_icon_null_animation = 2130771984;
      btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771985;
      btn_checkbox_to_unchecked_check_path_merged_animation = 2130771986;
      btn_checkbox_to_unchecked_icon_null_animation = 2130771987;
      btn_radio_to_off_mtrl_dot_group_animation = 2130771988;
      btn_radio_to_off_mtrl_ring_outer_animation = 2130771989;
      btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771990;
      btn_radio_to_on_mtrl_dot_group_animation = 2130771991;
      btn_radio_to_on_mtrl_ring_outer_animation = 2130771992;
      btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771993;
      design_bottom_sheet_slide_in = 2130771994;
      design_bottom_sheet_slide_out = 2130771995;
      design_snackbar_in = 2130771996;
      design_snackbar_out = 2130771997;
      fragment_fast_out_extra_slow_in = 2130771998;
      linear_indeterminate_line1_head_interpolator = 2130771999;
      linear_indeterminate_line1_tail_interpolator = 2130772000;
      linear_indeterminate_line2_head_interpolator = 2130772001;
      linear_indeterminate_line2_tail_interpolator = 2130772002;
      mbridge_reward_activity_open = 2130772003;
      mbridge_reward_activity_stay = 2130772004;
      monetization_ads_internal_bottom_adtune_dialog_animation_in = 2130772005;
      monetization_ads_internal_bottom_adtune_dialog_animation_out = 2130772006;
      mtrl_bottom_sheet_slide_in = 2130772007;
      mtrl_bottom_sheet_slide_out = 2130772008;
      mtrl_card_lowers_interpolator = 2130772009;
      // The run breaks here. mtrl_card_lowers_interpolator is 2130772009 and
      // tt_dislike_animation_dismiss is 2130772012, so 2130772010 and 2130772011 belong to no
      // field in this class.
      tt_dislike_animation_dismiss = 2130772012;
      tt_dislike_animation_show = 2130772013;
      tt_fade_out = 2130772014;
      tt_loading_two_icon_scale = 2130772015;
      tt_text_animation_x_in = 2130772016;
      tt_text_animation_y_in = 2130772017;
      // The last value, 2130772018, closes the block. The span from 2130771968 covers 51 values
      // but only 49 fields exist, and the difference is the two-value gap above.
      tt_text_animation_y_out = 2130772018;
   }
}
