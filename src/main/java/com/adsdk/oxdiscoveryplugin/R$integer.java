/*
 * Maps integer resource names to fixed int identifiers, one public static field each, assigned by
 * the static block when the class is first used. The field values are identifiers, not the
 * integers themselves. A name such as m3_sys_motion_duration_100 or ia_ib_button_size_dp holds a
 * number near 2131427328, and the duration or size it names comes only from looking that
 * identifier up. Fields are sorted by name as text, and the values rise in that same order, one
 * per field, with a single two-value gap near the end.
 */
package com.adsdk.oxdiscoveryplugin;

/**
 * Non-final static ints keep each identifier out of callers' compiled constants. Any read from
 * outside runs the static block first, so 0 is never seen there.
 */
public final class R$integer {
   public static int abc_config_activityDefaultDur;
   public static int abc_config_activityShortDur;
   public static int app_bar_elevation_anim_duration;
   public static int bottom_sheet_slide_duration;
   public static int cancel_button_image_alpha;
   public static int config_tooltipAnimTime;
   public static int design_snackbar_text_max_lines;
   public static int design_tab_indicator_anim_duration_ms;
   public static int exo_media_button_opacity_percentage_disabled;
   public static int exo_media_button_opacity_percentage_enabled;
   /**
    * google_play_services_version is an identifier like the rest, 2131427338, and not a version
    * number.
    */
   public static int google_play_services_version;
   public static int hide_password_duration;
   public static int ia_ib_button_size_dp;
   public static int ia_ib_toolbar_height_dp;
   public static int m3_btn_anim_delay_ms;
   public static int m3_btn_anim_duration_ms;
   public static int m3_card_anim_delay_ms;
   public static int m3_card_anim_duration_ms;
   public static int m3_chip_anim_duration;
   /**
    * Sorting is by characters, not by the number in the name: m3_sys_motion_duration_100 comes
    * before m3_sys_motion_duration_1000, which comes before m3_sys_motion_duration_150. Their
    * identifiers 2131427347, 2131427348 and 2131427349 therefore say nothing about which duration
    * is longer.
    */
   public static int m3_sys_motion_duration_100;
   public static int m3_sys_motion_duration_1000;
   public static int m3_sys_motion_duration_150;
   public static int m3_sys_motion_duration_200;
   public static int m3_sys_motion_duration_250;
   public static int m3_sys_motion_duration_300;
   public static int m3_sys_motion_duration_350;
   public static int m3_sys_motion_duration_400;
   public static int m3_sys_motion_duration_450;
   /**
    * m3_sys_motion_duration_50 sits after the 450 entry because 5 sorts after 4, and before the
    * 500 entry because a shorter name sorts before a longer one with the same start. It gets
    * 2131427356.
    */
   public static int m3_sys_motion_duration_50;
   public static int m3_sys_motion_duration_500;
   public static int m3_sys_motion_duration_550;
   public static int m3_sys_motion_duration_600;
   public static int m3_sys_motion_duration_700;
   public static int m3_sys_motion_duration_800;
   public static int m3_sys_motion_duration_900;
   /**
    * The extra_long entries come before the long ones because e sorts before l, so extra_long1
    * gets 2131427363 and long1 gets 2131427367.
    */
   public static int m3_sys_motion_duration_extra_long1;
   public static int m3_sys_motion_duration_extra_long2;
   public static int m3_sys_motion_duration_extra_long3;
   public static int m3_sys_motion_duration_extra_long4;
   public static int m3_sys_motion_duration_long1;
   public static int m3_sys_motion_duration_long2;
   public static int m3_sys_motion_duration_long3;
   public static int m3_sys_motion_duration_long4;
   public static int m3_sys_motion_duration_medium1;
   public static int m3_sys_motion_duration_medium2;
   public static int m3_sys_motion_duration_medium3;
   public static int m3_sys_motion_duration_medium4;
   public static int m3_sys_motion_duration_short1;
   public static int m3_sys_motion_duration_short2;
   public static int m3_sys_motion_duration_short3;
   public static int m3_sys_motion_duration_short4;
   public static int material_motion_duration_long_1;
   public static int material_motion_duration_long_2;
   public static int material_motion_duration_medium_1;
   public static int material_motion_duration_medium_2;
   public static int material_motion_duration_short_1;
   public static int material_motion_duration_short_2;
   public static int material_motion_path;
   /**
    * The monetization_ads_internal_ and monetization_instream_internal_ entries, from
    * age_max_lines to progress_bar_max, take the unbroken run 2131427386 to 2131427399, between
    * material_motion_path and mtrl_badge_max_character_count.
    */
   public static int monetization_ads_internal_age_max_lines;
   public static int monetization_ads_internal_body_max_lines;
   public static int monetization_ads_internal_domain_max_lines;
   public static int monetization_ads_internal_price_max_lines;
   public static int monetization_ads_internal_rating_num_stars;
   public static int monetization_ads_internal_review_count_max_lines;
   public static int monetization_ads_internal_title_max_lines;
   public static int monetization_ads_internal_warning_max_lines;
   /**
    * warning_max_lines_landscape_v1 follows warning_max_lines because a name sorts directly after
    * its own prefix; the two are separate entries, 2131427393 and 2131427394.
    */
   public static int monetization_ads_internal_warning_max_lines_landscape_v1;
   public static int monetization_instream_internal_domain_max_length;
   public static int monetization_instream_internal_fullscreen_content_v1_measure_priority_body;
   public static int monetization_instream_internal_fullscreen_content_v1_measure_priority_media;
   public static int monetization_instream_internal_fullscreen_content_v1_measure_priority_title;
   public static int monetization_instream_internal_progress_bar_max;
   public static int mtrl_badge_max_character_count;
   /**
    * mtrl_btn_anim_delay_ms and m3_btn_anim_delay_ms are separate identifiers, 2131427401 and
    * 2131427342, so the m3_ and mtrl_ sets do not share values.
    */
   public static int mtrl_btn_anim_delay_ms;
   public static int mtrl_btn_anim_duration_ms;
   public static int mtrl_calendar_header_orientation;
   public static int mtrl_calendar_selection_text_lines;
   public static int mtrl_calendar_year_selector_span;
   public static int mtrl_card_anim_delay_ms;
   public static int mtrl_card_anim_duration_ms;
   public static int mtrl_chip_anim_duration;
   public static int mtrl_switch_thumb_motion_duration;
   public static int mtrl_switch_thumb_post_morphing_duration;
   public static int mtrl_switch_thumb_pre_morphing_duration;
   public static int mtrl_switch_thumb_pressed_duration;
   public static int mtrl_switch_thumb_viewport_center_coordinate;
   /**
    * mtrl_switch_thumb_viewport_size comes before the mtrl_switch_track_ pair because thumb sorts
    * before track; the four viewport entries take 2131427413 to 2131427416.
    */
   public static int mtrl_switch_thumb_viewport_size;
   public static int mtrl_switch_track_viewport_height;
   public static int mtrl_switch_track_viewport_width;
   public static int mtrl_tab_indicator_anim_duration_ms;
   /**
    * mtrl_view_gone, mtrl_view_invisible and mtrl_view_visible are three consecutive identifiers,
    * 2131427418 to 2131427420, in alphabetical order rather than any order of visibility.
    */
   public static int mtrl_view_gone;
   public static int mtrl_view_invisible;
   public static int mtrl_view_visible;
   public static int pob_controls_alpha;
   public static int show_password_duration;
   public static int status_bar_notification_info_maxnum;

   static {
      // The static block starts at 2131427328 and adds one per field in declaration order, so
      // abc_config_activityDefaultDur is 2131427328 and abc_config_activityShortDur is 2131427329.
      abc_config_activityDefaultDur = 2131427328;
      abc_config_activityShortDur = 2131427329;
      app_bar_elevation_anim_duration = 2131427330;
      bottom_sheet_slide_duration = 2131427331;
      cancel_button_image_alpha = 2131427332;
      config_tooltipAnimTime = 2131427333;
      design_snackbar_text_max_lines = 2131427334;
      design_tab_indicator_anim_duration_ms = 2131427335;
      // The two exo_media_button_opacity_percentage_ entries differ only in their suffix and get
      // adjacent identifiers, with disabled at 2131427336 before enabled at 2131427337.
      exo_media_button_opacity_percentage_disabled = 2131427336;
      exo_media_button_opacity_percentage_enabled = 2131427337;
      google_play_services_version = 2131427338;
      hide_password_duration = 2131427339;
      ia_ib_button_size_dp = 2131427340;
      ia_ib_toolbar_height_dp = 2131427341;
      // A unit in a name, such as _ms or _dp, does not apply to the stored int:
      // m3_btn_anim_delay_ms holds 2131427342, which is an identifier and not a delay.
      m3_btn_anim_delay_ms = 2131427342;
      m3_btn_anim_duration_ms = 2131427343;
      m3_card_anim_delay_ms = 2131427344;
      m3_card_anim_duration_ms = 2131427345;
      m3_chip_anim_duration = 2131427346;
      m3_sys_motion_duration_100 = 2131427347;
      m3_sys_motion_duration_1000 = 2131427348;
      m3_sys_motion_duration_150 = 2131427349;
      m3_sys_motion_duration_200 = 2131427350;
      m3_sys_motion_duration_250 = 2131427351;
      m3_sys_motion_duration_300 = 2131427352;
      m3_sys_motion_duration_350 = 2131427353;
      m3_sys_motion_duration_400 = 2131427354;
      m3_sys_motion_duration_450 = 2131427355;
      m3_sys_motion_duration_50 = 2131427356;
      m3_sys_motion_duration_500 = 2131427357;
      m3_sys_motion_duration_550 = 2131427358;
      m3_sys_motion_duration_600 = 2131427359;
      m3_sys_motion_duration_700 = 2131427360;
      m3_sys_motion_duration_800 = 2131427361;
      m3_sys_motion_duration_900 = 2131427362;
      m3_sys_motion_duration_extra_long1 = 2131427363;
      m3_sys_motion_duration_extra_long2 = 2131427364;
      m3_sys_motion_duration_extra_long3 = 2131427365;
      m3_sys_motion_duration_extra_long4 = 2131427366;
      m3_sys_motion_duration_long1 = 2131427367;
      m3_sys_motion_duration_long2 = 2131427368;
      m3_sys_motion_duration_long3 = 2131427369;
      m3_sys_motion_duration_long4 = 2131427370;
      m3_sys_motion_duration_medium1 = 2131427371;
      m3_sys_motion_duration_medium2 = 2131427372;
      m3_sys_motion_duration_medium3 = 2131427373;
      m3_sys_motion_duration_medium4 = 2131427374;
      m3_sys_motion_duration_short1 = 2131427375;
      m3_sys_motion_duration_short2 = 2131427376;
      m3_sys_motion_duration_short3 = 2131427377;
      m3_sys_motion_duration_short4 = 2131427378;
      material_motion_duration_long_1 = 2131427379;
      material_motion_duration_long_2 = 2131427380;
      material_motion_duration_medium_1 = 2131427381;
      material_motion_duration_medium_2 = 2131427382;
      material_motion_duration_short_1 = 2131427383;
      material_motion_duration_short_2 = 2131427384;
      material_motion_path = 2131427385;
      monetization_ads_internal_age_max_lines = 2131427386;
      monetization_ads_internal_body_max_lines = 2131427387;
      monetization_ads_internal_domain_max_lines = 2131427388;
      monetization_ads_internal_price_max_lines = 2131427389;
      monetization_ads_internal_rating_num_stars = 2131427390;
      monetization_ads_internal_review_count_max_lines = 2131427391;
      monetization_ads_internal_title_max_lines = 2131427392;
      monetization_ads_internal_warning_max_lines = 2131427393;
      monetization_ads_internal_warning_max_lines_landscape_v1 = 2131427394;
      monetization_instream_internal_domain_max_length = 2131427395;
      monetization_instream_internal_fullscreen_content_v1_measure_priority_body = 2131427396;
      monetization_instream_internal_fullscreen_content_v1_measure_priority_media = 2131427397;
      monetization_instream_internal_fullscreen_content_v1_measure_priority_title = 2131427398;
      monetization_instream_internal_progress_bar_max = 2131427399;
      mtrl_badge_max_character_count = 2131427400;
      mtrl_btn_anim_delay_ms = 2131427401;
      mtrl_btn_anim_duration_ms = 2131427402;
      mtrl_calendar_header_orientation = 2131427403;
      mtrl_calendar_selection_text_lines = 2131427404;
      mtrl_calendar_year_selector_span = 2131427405;
      mtrl_card_anim_delay_ms = 2131427406;
      mtrl_card_anim_duration_ms = 2131427407;
      mtrl_chip_anim_duration = 2131427408;
      mtrl_switch_thumb_motion_duration = 2131427409;
      mtrl_switch_thumb_post_morphing_duration = 2131427410;
      mtrl_switch_thumb_pre_morphing_duration = 2131427411;
      mtrl_switch_thumb_pressed_duration = 2131427412;
      mtrl_switch_thumb_viewport_center_coordinate = 2131427413;
      mtrl_switch_thumb_viewport_size = 2131427414;
      mtrl_switch_track_viewport_height = 2131427415;
      mtrl_switch_track_viewport_width = 2131427416;
      mtrl_tab_indicator_anim_duration_ms = 2131427417;
      mtrl_view_gone = 2131427418;
      mtrl_view_invisible = 2131427419;
      mtrl_view_visible = 2131427420;
      pob_controls_alpha = 2131427421;
      // show_password_duration is 2131427424, not 2131427422. After pob_controls_alpha at
      // 2131427421, the values 2131427422 and 2131427423 belong to no field in this class, so the
      // run from 2131427328 spans 98 values for 96 fields.
      show_password_duration = 2131427424;
      // status_bar_notification_info_maxnum ends the table at 2131427425.
      status_bar_notification_info_maxnum = 2131427425;
   }
}
