/*
 * Holds IDs of integer resources, which are read with Resources.getInteger(id). Each field is a
 * key into the resource table, so its own value is not the number the resource holds. The
 * durations, line limits and sizes named here are whatever the resources define for the current
 * configuration, and code that needs them must go through Resources rather than using the field
 * directly.
 */
package com.prilaren.inmobi.adapter;

public final class R$integer {
  /**
   * IDs use the upper half 0x7f0b, and the lower half counts from 0x0000, so this first entry is
   * 0x7f0b0000.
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
  /**
   * google_play_services_version is also only an ID, 0x7f0b000a, and not a version number, so
   * comparing the field against a version compares the key rather than the value.
   */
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
   * A name's number is not its ID. m3_sys_motion_duration_100 is 0x7f0b0013 and
   * m3_sys_motion_duration_1000 is 0x7f0b0014, because the fields follow the text order of their
   * names, which places 1000 between 100 and 150 and places 50 after 450.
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
  /**
   * The extra_long, long, medium and short groups follow the same text order, so IDs rise with the
   * name and not with any length the names suggest.
   */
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
  /**
   * The body, media and title measure-priority entries sit at 0x7f0b0044 to 0x7f0b0046 in name
   * order, so their IDs say nothing about which priority is higher. Only the resource values do.
   */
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
  /**
   * mtrl_view_gone, mtrl_view_invisible and mtrl_view_visible are three separate IDs, 0x7f0b005a
   * to 0x7f0b005c. Each holds a resource key, so getting a visibility value for View.setVisibility
   * takes a Resources.getInteger call first.
   */
  public static int mtrl_view_gone = 0x7f0b005a;
  public static int mtrl_view_invisible = 0x7f0b005b;
  public static int mtrl_view_visible = 0x7f0b005c;
  public static int pob_controls_alpha = 0x7f0b005d;
  /**
   * The count jumps here from 0x7f0b005d to 0x7f0b0060, so an integer ID cannot be derived from a
   * field's position in the list.
   */
  public static int show_password_duration = 0x7f0b0060;
  /**
   * As the last entry this field holds 0x7f0b0061, so the class spans 98 lower-half values but
   * declares 96 fields, because two values are skipped.
   */
  public static int status_bar_notification_info_maxnum = 0x7f0b0061;
}
