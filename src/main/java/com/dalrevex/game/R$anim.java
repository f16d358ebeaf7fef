/*
 * Maps each animation resource name to the int ID that Android's resource system uses to find it.
 * Callers pass these fields to APIs such as AnimationUtils.loadAnimation instead of writing raw
 * numbers. Every ID starts with 0x7f01. The low 16 bits count up by one per field in name order,
 * from 0x0000. The class holds only static fields, so there is no call order to follow and no
 * state beyond the fields themselves.
 */
package com.dalrevex.game;

/**
 * The fields are static but not final, so they are not compile-time constants. They cannot be used
 * as switch case labels, and each read goes through the field at run time instead of being inlined
 * into the caller.
 */
public final class R$anim {
    /**
     * Worked split of 0x7f010000: the package byte is 0x7f (the app's own package), the type byte
     * is 0x01 (the anim type used by every field here), and the entry is 0x0000, the first anim
     * entry.
     */
    public static int abc_fade_in = 0x7f010000;
    public static int abc_fade_out = 0x7f010001;
    public static int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static int abc_popup_enter = 0x7f010003;
    public static int abc_popup_exit = 0x7f010004;
    public static int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static int abc_slide_in_bottom = 0x7f010006;
    public static int abc_slide_in_top = 0x7f010007;
    public static int abc_slide_out_bottom = 0x7f010008;
    public static int abc_slide_out_top = 0x7f010009;
    /**
     * Entry 0x000a is decimal 10, so this is the eleventh field; the hex entries run on past 9
     * with no gap.
     */
    public static int abc_tooltip_enter = 0x7f01000a;
    public static int abc_tooltip_exit = 0x7f01000b;
    public static int applovin_slide_down_animation = 0x7f01000c;
    public static int applovin_slide_up_animation = 0x7f01000d;
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000e;
    public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000f;
    public static int btn_checkbox_to_checked_icon_null_animation = 0x7f010010;
    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010011;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010012;
    public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010013;
    public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010014;
    public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010015;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010016;
    public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010017;
    public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010018;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010019;
    public static int design_bottom_sheet_slide_in = 0x7f01001a;
    public static int design_bottom_sheet_slide_out = 0x7f01001b;
    public static int design_snackbar_in = 0x7f01001c;
    public static int design_snackbar_out = 0x7f01001d;
    public static int fragment_fast_out_extra_slow_in = 0x7f01001e;
    /**
     * These four interpolator entries (0x001f to 0x0022) sit in the anim table and are loaded with
     * the anim type. They do not come from the separate interpolator table.
     */
    public static int linear_indeterminate_line1_head_interpolator = 0x7f01001f;
    public static int linear_indeterminate_line1_tail_interpolator = 0x7f010020;
    public static int linear_indeterminate_line2_head_interpolator = 0x7f010021;
    public static int linear_indeterminate_line2_tail_interpolator = 0x7f010022;
    public static int mbridge_reward_activity_open = 0x7f010023;
    public static int mbridge_reward_activity_stay = 0x7f010024;
    public static int monetization_ads_internal_bottom_adtune_dialog_animation_in = 0x7f010025;
    public static int monetization_ads_internal_bottom_adtune_dialog_animation_out = 0x7f010026;
    public static int mtrl_bottom_sheet_slide_in = 0x7f010027;
    public static int mtrl_bottom_sheet_slide_out = 0x7f010028;
    public static int mtrl_card_lowers_interpolator = 0x7f010029;
    public static int store_promo_appear_anim = 0x7f01002a;
    public static int store_promo_disappear_anim = 0x7f01002b;
    public static int tt_dislike_animation_dismiss = 0x7f01002c;
    public static int tt_dislike_animation_show = 0x7f01002d;
    public static int tt_fade_out = 0x7f01002e;
    public static int tt_loading_two_icon_scale = 0x7f01002f;
    public static int tt_text_animation_x_in = 0x7f010030;
    public static int tt_text_animation_y_in = 0x7f010031;
    /**
     * The last entry, 0x0032, is decimal 50, so this table holds 51 anim IDs, numbered 0 through
     * 50.
     */
    public static int tt_text_animation_y_out = 0x7f010032;
}
