/*
 * Holds one public static int per layout name, so other code can refer to a layout by a fixed
 * number read from a named field instead of writing the number out. The class has no methods and
 * no logic. Each value is assigned when the class is first initialized and is otherwise only read.
 * Because every field is static but not final, none is a compile-time constant. Code that uses a
 * field therefore reads it from this class at run time rather than having the number copied in,
 * and any code may reassign a field, which changes the value every later reader sees.
 */
package com.prilaren.bigo.adapter;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry no state because every member is static.
 */
public final class R$layout {
    /**
     * Every layout ID here has 0x7f0d as its upper 16 bits. The string IDs in this package start
     * with 0x7f13 and the style IDs with 0x7f14, so a layout value never equals one of theirs.
     * Code can tell the kind of an ID from its top half; for example, 0x7f0d0023 >>> 16 gives
     * 0x7f0d.
     */
    public static int bigo_ad_activity_form = 0x7f0d0023;
    /**
     * These fields are not constant expressions, so a switch cannot use them as case labels. Code
     * that branches on a layout ID has to compare with == in an if-else chain, as in id ==
     * R$layout.bigo_ad_activity_interstitial.
     */
    public static int bigo_ad_activity_interstitial = 0x7f0d0024;
    public static int bigo_ad_activity_interstitial_banner = 0x7f0d0025;
    public static int bigo_ad_activity_interstitial_bottom_card = 0x7f0d0026;
    public static int bigo_ad_activity_interstitial_landingpage = 0x7f0d0027;
    /**
     * A suffix such as the one on this name is only part of the field name. The ID is whatever the
     * field holds, not something computed from the digits, so a layout cannot be reached by taking
     * a base ID and adding the suffix. Here landingpage is 0x7f0d0027 and landingpage_7_8 is
     * 0x7f0d0028.
     */
    public static int bigo_ad_activity_interstitial_landingpage_7_8 = 0x7f0d0028;
    public static int bigo_ad_activity_interstitial_multi_end_all_wrap_item = 0x7f0d0029;
    public static int bigo_ad_activity_interstitial_multi_end_half_wrap_item = 0x7f0d002a;
    public static int bigo_ad_activity_interstitial_multi_end_img_item = 0x7f0d002b;
    public static int bigo_ad_activity_interstitial_multi_mix_end = 0x7f0d002c;
    public static int bigo_ad_activity_interstitial_multi_owner_native = 0x7f0d002d;
    public static int bigo_ad_activity_interstitial_multi_single_end = 0x7f0d002e;
    public static int bigo_ad_activity_interstitial_native_center = 0x7f0d002f;
    public static int bigo_ad_activity_interstitial_native_top = 0x7f0d0030;
    public static int bigo_ad_activity_interstitial_percent_warning = 0x7f0d0031;
    public static int bigo_ad_activity_interstitial_percent_warning_landscape = 0x7f0d0032;
    public static int bigo_ad_activity_interstitial_play_page = 0x7f0d0033;
    public static int bigo_ad_activity_interstitial_rich_video = 0x7f0d0034;
    /**
     * Numeric suffixes do not set the ID order. rich_video_19_29 holds 0x7f0d0035 and rich_video_2
     * holds 0x7f0d0036, so "19" comes before "2" as text. Walking IDs upward therefore does not
     * visit the suffixes in numeric order.
     */
    public static int bigo_ad_activity_interstitial_rich_video_19_29 = 0x7f0d0035;
    public static int bigo_ad_activity_interstitial_rich_video_2 = 0x7f0d0036;
    public static int bigo_ad_activity_interstitial_rich_video_3 = 0x7f0d0037;
    public static int bigo_ad_activity_interstitial_rich_video_4 = 0x7f0d0038;
    public static int bigo_ad_activity_interstitial_rich_video_5 = 0x7f0d0039;
    public static int bigo_ad_activity_interstitial_rich_video_component_19 = 0x7f0d003a;
    public static int bigo_ad_activity_interstitial_rich_video_component_20 = 0x7f0d003b;
    public static int bigo_ad_activity_interstitial_rich_video_component_21 = 0x7f0d003c;
    public static int bigo_ad_activity_interstitial_rich_video_component_22 = 0x7f0d003d;
    public static int bigo_ad_activity_interstitial_rich_video_component_23 = 0x7f0d003e;
    public static int bigo_ad_activity_interstitial_rich_video_component_24 = 0x7f0d003f;
    public static int bigo_ad_activity_interstitial_rich_video_component_25 = 0x7f0d0040;
    public static int bigo_ad_activity_interstitial_rich_video_component_26 = 0x7f0d0041;
    /**
     * The same ordering shows here. download_10 to download_12 hold 0x7f0d0042 to 0x7f0d0044, and
     * download_6 to download_9 follow at 0x7f0d0045 to 0x7f0d0048. Adding 1 to the download_12 ID
     * gives the download_6 ID, not a download_13.
     */
    public static int bigo_ad_activity_interstitial_rich_video_download_10 = 0x7f0d0042;
    public static int bigo_ad_activity_interstitial_rich_video_download_11 = 0x7f0d0043;
    public static int bigo_ad_activity_interstitial_rich_video_download_12 = 0x7f0d0044;
    public static int bigo_ad_activity_interstitial_rich_video_download_6 = 0x7f0d0045;
    public static int bigo_ad_activity_interstitial_rich_video_download_7 = 0x7f0d0046;
    public static int bigo_ad_activity_interstitial_rich_video_download_8 = 0x7f0d0047;
    public static int bigo_ad_activity_interstitial_rich_video_download_9 = 0x7f0d0048;
    public static int bigo_ad_activity_interstitial_rich_video_empty_end = 0x7f0d0049;
    public static int bigo_ad_activity_interstitial_rich_video_end = 0x7f0d004a;
    public static int bigo_ad_activity_interstitial_rich_video_end_14_15 = 0x7f0d004b;
    public static int bigo_ad_activity_interstitial_rich_video_end_16_17 = 0x7f0d004c;
    public static int bigo_ad_activity_interstitial_rich_video_end_18 = 0x7f0d004d;
    /**
     * end_19 holds 0x7f0d004e and end_2 holds 0x7f0d004f. Further down, end_4 at 0x7f0d0051 is
     * followed directly by end_6 at 0x7f0d0052, so the step between two IDs says nothing about the
     * step between their suffixes.
     */
    public static int bigo_ad_activity_interstitial_rich_video_end_19 = 0x7f0d004e;
    public static int bigo_ad_activity_interstitial_rich_video_end_2 = 0x7f0d004f;
    public static int bigo_ad_activity_interstitial_rich_video_end_3 = 0x7f0d0050;
    public static int bigo_ad_activity_interstitial_rich_video_end_4 = 0x7f0d0051;
    public static int bigo_ad_activity_interstitial_rich_video_end_6 = 0x7f0d0052;
    public static int bigo_ad_activity_interstitial_rich_video_end_7 = 0x7f0d0053;
    public static int bigo_ad_activity_interstitial_rich_video_end_8 = 0x7f0d0054;
    public static int bigo_ad_activity_interstitial_rich_video_end_9 = 0x7f0d0055;
    public static int bigo_ad_activity_interstitial_rich_video_end_landscape = 0x7f0d0056;
    public static int bigo_ad_activity_interstitial_rich_video_end_landscape_2 = 0x7f0d0057;
    public static int bigo_ad_activity_interstitial_rich_video_land_material_31_32 = 0x7f0d0058;
    public static int bigo_ad_activity_interstitial_rich_video_left_material_31 = 0x7f0d0059;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_13 = 0x7f0d005a;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_14 = 0x7f0d005b;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_15 = 0x7f0d005c;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_16 = 0x7f0d005d;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_17 = 0x7f0d005e;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_item_layout = 0x7f0d005f;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_media_layout = 0x7f0d0060;
    public static int bigo_ad_activity_interstitial_rich_video_right_material_32 = 0x7f0d0061;
    public static int bigo_ad_activity_interstitial_sab = 0x7f0d0062;
    public static int bigo_ad_activity_interstitial_style_landscape_1 = 0x7f0d0063;
    public static int bigo_ad_activity_interstitial_style_landscape_1_full_media = 0x7f0d0064;
    public static int bigo_ad_activity_interstitial_style_landscape_2 = 0x7f0d0065;
    public static int bigo_ad_activity_interstitial_style_landscape_2_full_media = 0x7f0d0066;
    public static int bigo_ad_activity_interstitial_style_landscape_3 = 0x7f0d0067;
    public static int bigo_ad_activity_interstitial_style_landscape_3_no_gp_element = 0x7f0d0068;
    public static int bigo_ad_activity_interstitial_style_landscape_4 = 0x7f0d0069;
    public static int bigo_ad_activity_interstitial_style_landscape_4_full_media = 0x7f0d006a;
    public static int bigo_ad_activity_interstitial_vpaid = 0x7f0d006b;
    public static int bigo_ad_activity_pop_up_style_1 = 0x7f0d006c;
    public static int bigo_ad_activity_pop_up_style_2 = 0x7f0d006d;
    public static int bigo_ad_activity_pop_up_style_3 = 0x7f0d006e;
    public static int bigo_ad_activity_pop_up_style_4 = 0x7f0d006f;
    public static int bigo_ad_activity_pop_up_style_5 = 0x7f0d0070;
    public static int bigo_ad_activity_pop_up_style_6 = 0x7f0d0071;
    public static int bigo_ad_activity_popup = 0x7f0d0072;
    public static int bigo_ad_activity_popup_banner = 0x7f0d0073;
    public static int bigo_ad_activity_popup_vpaid = 0x7f0d0074;
    public static int bigo_ad_activity_reward = 0x7f0d0075;
    public static int bigo_ad_activity_sub_interstitial_rich_video_1_3 = 0x7f0d0076;
    public static int bigo_ad_activity_vertical_twins_owner = 0x7f0d0077;
    public static int bigo_ad_activity_vertical_twins_sub = 0x7f0d0078;
    public static int bigo_ad_activity_webview = 0x7f0d0079;
    public static int bigo_ad_banner_placeholder_img = 0x7f0d007a;
    public static int bigo_ad_default_loading_layout = 0x7f0d007b;
    public static int bigo_ad_dialog_reward_retain = 0x7f0d007c;
    public static int bigo_ad_download_msg = 0x7f0d007d;
    public static int bigo_ad_download_msg_white = 0x7f0d007e;
    public static int bigo_ad_endpage_cta_click_guide = 0x7f0d007f;
    /**
     * In each of the six form_ pairs from here to form_select_question_dark, the _dark field holds
     * the next ID. For example, form_content is 0x7f0d0080 and form_content_dark is 0x7f0d0081.
     * success_submit and success_submit_dark, at 0x7f0d00ca and 0x7f0d00cb, pair the same way.
     */
    public static int bigo_ad_form_content = 0x7f0d0080;
    public static int bigo_ad_form_content_dark = 0x7f0d0081;
    public static int bigo_ad_form_fill_question = 0x7f0d0082;
    public static int bigo_ad_form_fill_question_dark = 0x7f0d0083;
    public static int bigo_ad_form_layout = 0x7f0d0084;
    public static int bigo_ad_form_layout_dark = 0x7f0d0085;
    public static int bigo_ad_form_notice_privacy = 0x7f0d0086;
    public static int bigo_ad_form_notice_privacy_dark = 0x7f0d0087;
    public static int bigo_ad_form_question = 0x7f0d0088;
    public static int bigo_ad_form_question_dark = 0x7f0d0089;
    public static int bigo_ad_form_select_question = 0x7f0d008a;
    public static int bigo_ad_form_select_question_dark = 0x7f0d008b;
    public static int bigo_ad_item_inter_countdown_bg = 0x7f0d008c;
    public static int bigo_ad_item_inter_default_countdown_bg = 0x7f0d008d;
    public static int bigo_ad_item_interaction_horizontal = 0x7f0d008e;
    public static int bigo_ad_item_interaction_vertical = 0x7f0d008f;
    public static int bigo_ad_item_splash_countdown_bg = 0x7f0d0090;
    public static int bigo_ad_label_layout = 0x7f0d0091;
    public static int bigo_ad_layout_gesture_slide = 0x7f0d0092;
    public static int bigo_ad_layout_gesture_zoom = 0x7f0d0093;
    public static int bigo_ad_layout_ic_item = 0x7f0d0094;
    public static int bigo_ad_layout_interstitial_ad_mark_top_left = 0x7f0d0095;
    public static int bigo_ad_layout_interstitial_ad_warning_bottom = 0x7f0d0096;
    public static int bigo_ad_layout_interstitial_icon_item_cta_des_style1 = 0x7f0d0097;
    public static int bigo_ad_layout_interstitial_icon_item_cta_des_style2 = 0x7f0d0098;
    public static int bigo_ad_layout_interstitial_icon_item_cta_style1 = 0x7f0d0099;
    public static int bigo_ad_layout_interstitial_icon_item_cta_style2 = 0x7f0d009a;
    public static int bigo_ad_layout_interstitial_icon_item_style = 0x7f0d009b;
    public static int bigo_ad_layout_interstitial_icon_view_flow = 0x7f0d009c;
    public static int bigo_ad_layout_interstitial_mid_page_loading_view = 0x7f0d009d;
    public static int bigo_ad_layout_interstitial_mid_page_loading_view_landscape = 0x7f0d009e;
    public static int bigo_ad_layout_interstitial_mid_page_native_fallback_view_download_info_landscape = 0x7f0d009f;
    public static int bigo_ad_layout_interstitial_mid_page_native_fallback_view_landscape = 0x7f0d00a0;
    public static int bigo_ad_layout_interstitial_mid_page_native_view = 0x7f0d00a1;
    public static int bigo_ad_layout_interstitial_mid_page_native_view_landscape = 0x7f0d00a2;
    public static int bigo_ad_layout_interstitial_rich_video_multi_img_bottom = 0x7f0d00a3;
    public static int bigo_ad_layout_more = 0x7f0d00a4;
    public static int bigo_ad_layout_space = 0x7f0d00a5;
    public static int bigo_ad_layout_space_black = 0x7f0d00a6;
    public static int bigo_ad_layout_word_icon = 0x7f0d00a7;
    public static int bigo_ad_layout_word_icon_first_page = 0x7f0d00a8;
    public static int bigo_ad_native_banner_medium = 0x7f0d00a9;
    /**
     * Reassigning one of these fields at run time changes what every later reader gets. The fields
     * are neither final nor volatile and nothing here synchronizes on them, so a write made on one
     * thread is not guaranteed to be seen by another thread without some other happens-before
     * link.
     */
    public static int bigo_ad_native_banner_small = 0x7f0d00aa;
    public static int bigo_ad_one2n_activity_interstitial = 0x7f0d00ab;
    public static int bigo_ad_optionview_feedback = 0x7f0d00ac;
    public static int bigo_ad_pop_up_ad_msg = 0x7f0d00ad;
    public static int bigo_ad_popup_close_btn = 0x7f0d00ae;
    public static int bigo_ad_splash_ad_label = 0x7f0d00af;
    public static int bigo_ad_splash_endpage1 = 0x7f0d00b0;
    public static int bigo_ad_splash_endpage1_slide = 0x7f0d00b1;
    public static int bigo_ad_splash_endpage_item_click_guide = 0x7f0d00b2;
    public static int bigo_ad_splash_endpage_item_cta = 0x7f0d00b3;
    public static int bigo_ad_splash_endpage_item_flash = 0x7f0d00b4;
    public static int bigo_ad_splash_endpage_item_slide = 0x7f0d00b5;
    public static int bigo_ad_splash_item_arrow = 0x7f0d00b6;
    public static int bigo_ad_splash_item_click_guide = 0x7f0d00b7;
    public static int bigo_ad_splash_item_cta = 0x7f0d00b8;
    public static int bigo_ad_splash_item_cta_bg = 0x7f0d00b9;
    public static int bigo_ad_splash_item_flash = 0x7f0d00ba;
    public static int bigo_ad_splash_item_ripple = 0x7f0d00bb;
    public static int bigo_ad_splash_item_slide = 0x7f0d00bc;
    public static int bigo_ad_splash_style_3_item_cta = 0x7f0d00bd;
    public static int bigo_ad_splash_style_3_multi_img = 0x7f0d00be;
    public static int bigo_ad_splash_style_4_cta_widget = 0x7f0d00bf;
    public static int bigo_ad_splash_style_5_card_widget = 0x7f0d00c0;
    public static int bigo_ad_splash_style_fullscreen = 0x7f0d00c1;
    public static int bigo_ad_splash_style_fullscreen_immersive = 0x7f0d00c2;
    public static int bigo_ad_splash_style_fullscreen_interaction = 0x7f0d00c3;
    public static int bigo_ad_splash_style_fullscreen_interaction_immersive = 0x7f0d00c4;
    public static int bigo_ad_splash_style_fullscreen_vpaid = 0x7f0d00c5;
    public static int bigo_ad_splash_style_halfscreen = 0x7f0d00c6;
    public static int bigo_ad_splash_style_halfscreen_interaction = 0x7f0d00c7;
    public static int bigo_ad_splash_style_halfscreen_vpaid = 0x7f0d00c8;
    public static int bigo_ad_splash_style_root = 0x7f0d00c9;
    public static int bigo_ad_success_submit = 0x7f0d00ca;
    public static int bigo_ad_success_submit_dark = 0x7f0d00cb;
    public static int bigo_ad_view_click_guide = 0x7f0d00cc;
    public static int bigo_ad_view_click_guide_1 = 0x7f0d00cd;
    public static int bigo_ad_view_click_guide_2 = 0x7f0d00ce;
    public static int bigo_ad_view_click_guide_3 = 0x7f0d00cf;
    public static int bigo_ad_view_click_guide_landscape_1 = 0x7f0d00d0;
    public static int bigo_ad_view_click_guide_landscape_2 = 0x7f0d00d1;
    public static int bigo_ad_view_click_guide_landscape_3 = 0x7f0d00d2;
    public static int bigo_ad_view_slide_gesture = 0x7f0d00d3;
    /**
     * From bigo_ad_activity_form at 0x7f0d0023 to this field at 0x7f0d00d4, the 178 values are
     * consecutive, one step per field. The next field jumps to 0x7f0d00df, so a range check that
     * covers exactly this block must use 0x7f0d0023 to 0x7f0d00d4 inclusive.
     */
    public static int bigo_ad_webview_loading = 0x7f0d00d4;
    /**
     * The fields from here to the end are not consecutive. 0x7f0d00df and 0x7f0d00e0 are adjacent,
     * then the values jump to 0x7f0d00ea, 0x7f0d0120 and 0x7f0d0121. A value inside one of those
     * jumps, such as 0x7f0d00e5, matches no field in this class.
     */
    public static int browser_actions_context_menu_page = 0x7f0d00df;
    public static int browser_actions_context_menu_row = 0x7f0d00e0;
    public static int custom_dialog = 0x7f0d00ea;
    public static int ime_base_split_test_activity = 0x7f0d0120;
    public static int ime_secondary_split_test_activity = 0x7f0d0121;
    public static int notification_action = 0x7f0d01b1;
    public static int notification_action_tombstone = 0x7f0d01b2;
    /**
     * The notification values come in three adjacent runs: 0x7f0d01b1 and 0x7f0d01b2, then
     * 0x7f0d01b9 and 0x7f0d01ba, then 0x7f0d01be and 0x7f0d01bf. Neither a loop nor a fixed offset
     * from notification_action reaches all six.
     */
    public static int notification_template_custom_big = 0x7f0d01b9;
    public static int notification_template_icon_group = 0x7f0d01ba;
    public static int notification_template_part_chronometer = 0x7f0d01be;
    public static int notification_template_part_time = 0x7f0d01bf;
}
