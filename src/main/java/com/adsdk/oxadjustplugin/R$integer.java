/*
 * Holds IDs of integer resources under type byte 0x0b, covering durations, delays, line limits,
 * sizes and other counts named by the fields. A field never holds the number itself:
 * Resources.getInteger(id) returns the configured value, so m3_sys_motion_duration_300 is the ID
 * 0x7f0b0018, not 300. Entry indices follow the alphabetical order of the names as text, and they
 * skip two values near the end. Code should therefore reach each resource through its field and
 * never derive one ID from another.
 */
package com.adsdk.oxadjustplugin;

/**
 * The fields are static and not final, so they are read at run time and cannot be used as switch
 * case labels.
 */
public final class R$integer {
    /**
     * Worked example: 0x7f0b0000 splits into package 0x7f, type 0x0b and entry 0, the first
     * integer entry. Each later field adds one until the jump noted below.
     */
    public static int abc_config_activityDefaultDur = 0x7f0b0000;
    public static int abc_config_activityShortDur = 0x7f0b0001;
    public static int app_bar_elevation_anim_duration = 0x7f0b0002;
    public static int bottom_sheet_slide_duration = 0x7f0b0003;
    public static int cancel_button_image_alpha = 0x7f0b0004;
    public static int config_tooltipAnimTime = 0x7f0b0005;
    public static int design_snackbar_text_max_lines = 0x7f0b0006;
    public static int design_tab_indicator_anim_duration_ms = 0x7f0b0007;
    public static int exo_media_button_opacity_percentage_disabled = 0x7f0b0008;
    public static int exo_media_button_opacity_percentage_enabled = 0x7f0b0009;
    public static int google_play_services_version = 0x7f0b000a;
    public static int hide_password_duration = 0x7f0b000b;
    public static int ia_ib_button_size_dp = 0x7f0b000c;
    public static int ia_ib_toolbar_height_dp = 0x7f0b000d;
    public static int m3_btn_anim_delay_ms = 0x7f0b000e;
    public static int m3_btn_anim_duration_ms = 0x7f0b000f;
    public static int m3_card_anim_delay_ms = 0x7f0b0010;
    public static int m3_card_anim_duration_ms = 0x7f0b0011;
    public static int m3_chip_anim_duration = 0x7f0b0012;
    /**
     * Names are compared character by character, so duration_1000 (0x14) falls between
     * duration_100 (0x13) and duration_150 (0x15). Likewise duration_50 (0x1c) falls after
     * duration_450 and before duration_500. An entry index says nothing about the size of the
     * duration it names.
     */
    public static int m3_sys_motion_duration_100 = 0x7f0b0013;
    public static int m3_sys_motion_duration_1000 = 0x7f0b0014;
    public static int m3_sys_motion_duration_150 = 0x7f0b0015;
    public static int m3_sys_motion_duration_200 = 0x7f0b0016;
    public static int m3_sys_motion_duration_250 = 0x7f0b0017;
    public static int m3_sys_motion_duration_300 = 0x7f0b0018;
    public static int m3_sys_motion_duration_350 = 0x7f0b0019;
    public static int m3_sys_motion_duration_400 = 0x7f0b001a;
    public static int m3_sys_motion_duration_450 = 0x7f0b001b;
    public static int m3_sys_motion_duration_50 = 0x7f0b001c;
    public static int m3_sys_motion_duration_500 = 0x7f0b001d;
    public static int m3_sys_motion_duration_550 = 0x7f0b001e;
    public static int m3_sys_motion_duration_600 = 0x7f0b001f;
    public static int m3_sys_motion_duration_700 = 0x7f0b0020;
    public static int m3_sys_motion_duration_800 = 0x7f0b0021;
    public static int m3_sys_motion_duration_900 = 0x7f0b0022;
    public static int m3_sys_motion_duration_extra_long1 = 0x7f0b0023;
    public static int m3_sys_motion_duration_extra_long2 = 0x7f0b0024;
    public static int m3_sys_motion_duration_extra_long3 = 0x7f0b0025;
    public static int m3_sys_motion_duration_extra_long4 = 0x7f0b0026;
    public static int m3_sys_motion_duration_long1 = 0x7f0b0027;
    public static int m3_sys_motion_duration_long2 = 0x7f0b0028;
    public static int m3_sys_motion_duration_long3 = 0x7f0b0029;
    public static int m3_sys_motion_duration_long4 = 0x7f0b002a;
    public static int m3_sys_motion_duration_medium1 = 0x7f0b002b;
    public static int m3_sys_motion_duration_medium2 = 0x7f0b002c;
    public static int m3_sys_motion_duration_medium3 = 0x7f0b002d;
    public static int m3_sys_motion_duration_medium4 = 0x7f0b002e;
    public static int m3_sys_motion_duration_short1 = 0x7f0b002f;
    public static int m3_sys_motion_duration_short2 = 0x7f0b0030;
    public static int m3_sys_motion_duration_short3 = 0x7f0b0031;
    public static int m3_sys_motion_duration_short4 = 0x7f0b0032;
    public static int material_motion_duration_long_1 = 0x7f0b0033;
    public static int material_motion_duration_long_2 = 0x7f0b0034;
    public static int material_motion_duration_medium_1 = 0x7f0b0035;
    public static int material_motion_duration_medium_2 = 0x7f0b0036;
    public static int material_motion_duration_short_1 = 0x7f0b0037;
    public static int material_motion_duration_short_2 = 0x7f0b0038;
    public static int material_motion_path = 0x7f0b0039;
    public static int monetization_ads_internal_age_max_lines = 0x7f0b003a;
    public static int monetization_ads_internal_body_max_lines = 0x7f0b003b;
    public static int monetization_ads_internal_domain_max_lines = 0x7f0b003c;
    public static int monetization_ads_internal_price_max_lines = 0x7f0b003d;
    public static int monetization_ads_internal_rating_num_stars = 0x7f0b003e;
    public static int monetization_ads_internal_review_count_max_lines = 0x7f0b003f;
    public static int monetization_ads_internal_title_max_lines = 0x7f0b0040;
    public static int monetization_ads_internal_warning_max_lines = 0x7f0b0041;
    public static int monetization_ads_internal_warning_max_lines_landscape_v1 = 0x7f0b0042;
    public static int monetization_instream_internal_domain_max_length = 0x7f0b0043;
    public static int monetization_instream_internal_fullscreen_content_v1_measure_priority_body = 0x7f0b0044;
    public static int monetization_instream_internal_fullscreen_content_v1_measure_priority_media = 0x7f0b0045;
    public static int monetization_instream_internal_fullscreen_content_v1_measure_priority_title = 0x7f0b0046;
    public static int monetization_instream_internal_progress_bar_max = 0x7f0b0047;
    public static int mtrl_badge_max_character_count = 0x7f0b0048;
    public static int mtrl_btn_anim_delay_ms = 0x7f0b0049;
    public static int mtrl_btn_anim_duration_ms = 0x7f0b004a;
    public static int mtrl_calendar_header_orientation = 0x7f0b004b;
    public static int mtrl_calendar_selection_text_lines = 0x7f0b004c;
    public static int mtrl_calendar_year_selector_span = 0x7f0b004d;
    public static int mtrl_card_anim_delay_ms = 0x7f0b004e;
    public static int mtrl_card_anim_duration_ms = 0x7f0b004f;
    public static int mtrl_chip_anim_duration = 0x7f0b0050;
    public static int mtrl_switch_thumb_motion_duration = 0x7f0b0051;
    public static int mtrl_switch_thumb_post_morphing_duration = 0x7f0b0052;
    public static int mtrl_switch_thumb_pre_morphing_duration = 0x7f0b0053;
    public static int mtrl_switch_thumb_pressed_duration = 0x7f0b0054;
    public static int mtrl_switch_thumb_viewport_center_coordinate = 0x7f0b0055;
    public static int mtrl_switch_thumb_viewport_size = 0x7f0b0056;
    public static int mtrl_switch_track_viewport_height = 0x7f0b0057;
    public static int mtrl_switch_track_viewport_width = 0x7f0b0058;
    public static int mtrl_tab_indicator_anim_duration_ms = 0x7f0b0059;
    public static int mtrl_view_gone = 0x7f0b005a;
    public static int mtrl_view_invisible = 0x7f0b005b;
    public static int mtrl_view_visible = 0x7f0b005c;
    public static int pob_controls_alpha = 0x7f0b005d;
    /**
     * The index steps from 0x005d to 0x0060 here, so the last two IDs are not one step after
     * pob_controls_alpha.
     */
    public static int show_password_duration = 0x7f0b0060;
    public static int status_bar_notification_info_maxnum = 0x7f0b0061;
}
