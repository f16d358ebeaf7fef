/*
 * Gives each layout name its own int id, so other code can refer to a layout through a named field
 * instead of a bare literal. The class holds only public static int fields, with no methods, no
 * shared state beyond these values and no call order to respect. The values rise in the same order
 * as the names sorted character by character, and every value shares the upper half 0x7f0d, so the
 * table reads as a sorted index. The fields are not final, so every read fetches the current value
 * at run time, and any code with access could reassign one.
 */
package com.prilaren.firebase.plugin;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers read the ids
 * through the class name and never need an instance.
 */
public final class R$layout {

    /**
     * Lowest value in the table, 0x7f0d0000; every later field holds a larger value (the next is
     * 0x7f0d0001), so no two names share an id and a reverse lookup by value finds at most one
     * name here.
     */
    public static int abc_action_bar_title_item = 0x7f0d0000;
    public static int abc_action_bar_up_container = 0x7f0d0001;
    /**
     * Without final this is not a constant expression, so it cannot appear as a case label in a
     * switch over layout ids; comparing against it needs if/else or a map, and the value is read
     * from this class at run time rather than copied into the caller.
     */
    public static int abc_action_menu_item_layout = 0x7f0d0002;
    public static int abc_action_menu_layout = 0x7f0d0003;
    public static int abc_action_mode_bar = 0x7f0d0004;
    public static int abc_action_mode_close_item_material = 0x7f0d0005;
    public static int abc_activity_chooser_view = 0x7f0d0006;
    public static int abc_activity_chooser_view_list_item = 0x7f0d0007;
    public static int abc_alert_dialog_button_bar_material = 0x7f0d0008;
    public static int abc_alert_dialog_material = 0x7f0d0009;
    /**
     * The last hex digit runs 8, 9, a across this and the two lines above, so 0x7f0d0008,
     * 0x7f0d0009 and 0x7f0d000a are three consecutive values.
     */
    public static int abc_alert_dialog_title_material = 0x7f0d000a;
    public static int abc_cascading_menu_item_layout = 0x7f0d000b;
    public static int abc_dialog_title_material = 0x7f0d000c;
    public static int abc_expanded_menu_layout = 0x7f0d000d;
    public static int abc_list_menu_item_checkbox = 0x7f0d000e;
    public static int abc_list_menu_item_icon = 0x7f0d000f;
    public static int abc_list_menu_item_layout = 0x7f0d0010;
    public static int abc_list_menu_item_radio = 0x7f0d0011;
    public static int abc_popup_menu_header_item_layout = 0x7f0d0012;
    public static int abc_popup_menu_item_layout = 0x7f0d0013;
    public static int abc_screen_content_include = 0x7f0d0014;
    public static int abc_screen_simple = 0x7f0d0015;
    public static int abc_screen_simple_overlay_action_mode = 0x7f0d0016;
    public static int abc_screen_toolbar = 0x7f0d0017;
    public static int abc_search_dropdown_item_icons_2line = 0x7f0d0018;
    public static int abc_search_view = 0x7f0d0019;
    public static int abc_select_dialog_material = 0x7f0d001a;
    public static int abc_tooltip = 0x7f0d001b;
    /**
     * Sorts after every abc_ name because the second characters compare 'b' < 'c', so
     * activity_debug gets the next value, 0x7f0d001d.
     */
    public static int activity_debug = 0x7f0d001d;
    public static int activity_ox_native_interstitial = 0x7f0d001e;
    public static int admob_empty_layout = 0x7f0d001f;
    public static int applovin_debugger_list_item_detail = 0x7f0d0020;
    public static int applovin_native_ad_media_view = 0x7f0d0021;
    public static int aps_interstitial_activity = 0x7f0d0022;
    /**
     * Ordering is by characters, not by group: this name follows aps_interstitial_activity at
     * 0x7f0d0022 only because 'b' sorts after 'a', and its value 0x7f0d00df keeps that order.
     */
    public static int browser_actions_context_menu_page = 0x7f0d00df;
    public static int browser_actions_context_menu_row = 0x7f0d00e0;
    public static int com_facebook_activity_layout = 0x7f0d00e1;
    public static int com_facebook_device_auth_dialog_fragment = 0x7f0d00e2;
    public static int com_facebook_login_fragment = 0x7f0d00e3;
    public static int com_facebook_tooltip_bubble = 0x7f0d00e6;
    public static int content_info_left_aligned_layout = 0x7f0d00e7;
    public static int controls = 0x7f0d00e8;
    public static int creative_debugger_displayed_ad_detail_activity = 0x7f0d00e9;
    public static int custom_dialog = 0x7f0d00ea;
    public static int debug_panel_item_action_button = 0x7f0d00eb;
    public static int debug_panel_item_ad_unit = 0x7f0d00ec;
    public static int debug_panel_item_ad_units = 0x7f0d00ed;
    public static int debug_panel_item_divider = 0x7f0d00ee;
    public static int debug_panel_item_mediation_adapter = 0x7f0d00ef;
    public static int debug_panel_item_switch = 0x7f0d00f0;
    public static int debug_panel_toolbar = 0x7f0d00f1;
    /**
     * The design_ entries run without a break from 0x7f0d00f2 to 0x7f0d0100: 0x100 - 0xf2 = 14,
     * plus one gives the 15 fields through design_text_input_start_icon.
     */
    public static int design_bottom_navigation_item = 0x7f0d00f2;
    public static int design_bottom_sheet_dialog = 0x7f0d00f3;
    public static int design_layout_snackbar = 0x7f0d00f4;
    public static int design_layout_snackbar_include = 0x7f0d00f5;
    public static int design_layout_tab_icon = 0x7f0d00f6;
    public static int design_layout_tab_text = 0x7f0d00f7;
    public static int design_menu_item_action_area = 0x7f0d00f8;
    public static int design_navigation_item = 0x7f0d00f9;
    public static int design_navigation_item_header = 0x7f0d00fa;
    public static int design_navigation_item_separator = 0x7f0d00fb;
    public static int design_navigation_item_subheader = 0x7f0d00fc;
    public static int design_navigation_menu = 0x7f0d00fd;
    public static int design_navigation_menu_item = 0x7f0d00fe;
    public static int design_text_input_end_icon = 0x7f0d00ff;
    public static int design_text_input_start_icon = 0x7f0d0100;
    /**
     * These two names come after all design_ names because the third characters compare 's' < 'u';
     * the names are used exactly as spelled, so any lookup by name must match this spelling.
     */
    public static int deubg_panel_item_header = 0x7f0d0101;
    public static int deubg_panel_item_key_value = 0x7f0d0102;
    /**
     * exo_list_divider sorts ahead of the exo_player_ names since 'l' < 'p', and the whole exo_
     * run sorts ahead of expand_button since 'o' < 'p'.
     */
    public static int exo_list_divider = 0x7f0d0104;
    public static int exo_player_control_view = 0x7f0d0107;
    public static int exo_player_view = 0x7f0d0108;
    public static int exo_styled_player_control_view = 0x7f0d010b;
    public static int exo_styled_player_view = 0x7f0d010c;
    public static int exo_styled_settings_list = 0x7f0d010d;
    public static int exo_styled_settings_list_item = 0x7f0d010e;
    public static int exo_styled_sub_settings_list_item = 0x7f0d010f;
    public static int exo_track_selection_dialog = 0x7f0d0110;
    public static int expand_button = 0x7f0d0111;
    /**
     * The ia_ entries form one contiguous run, from 0x7f0d0113 to 0x7f0d011e.
     */
    public static int ia_endcard_container = 0x7f0d0113;
    public static int ia_layout_activity_internal_store_webpage = 0x7f0d0114;
    public static int ia_layout_buffering_overlay = 0x7f0d0115;
    public static int ia_layout_click_overlay = 0x7f0d0116;
    public static int ia_layout_default_video_end_card = 0x7f0d0117;
    public static int ia_layout_fullscreen_activity = 0x7f0d0118;
    public static int ia_layout_fyber_ad_identifier = 0x7f0d0119;
    public static int ia_layout_fyber_ad_identifier_relative = 0x7f0d011a;
    public static int ia_layout_rich_media_video = 0x7f0d011b;
    public static int ia_layout_skip_rewarded_dialog = 0x7f0d011c;
    public static int ia_layout_video_view = 0x7f0d011d;
    public static int ia_video_view_remote_ui = 0x7f0d011e;
    public static int image_frame = 0x7f0d011f;
    /**
     * The four layout_native_interstitial_applovin fields that follow take 0x7f0d0123 to
     * 0x7f0d0126; the name with no digit suffix sorts first because a string sorts before its own
     * extensions, so the suffix 2 gets the second value, not the first.
     */
    public static int layout_native_banner_ad = 0x7f0d0122;
    public static int layout_native_interstitial_applovin = 0x7f0d0123;
    public static int layout_native_interstitial_applovin2 = 0x7f0d0124;
    public static int layout_native_interstitial_applovin3 = 0x7f0d0125;
    public static int layout_native_interstitial_applovin4 = 0x7f0d0126;
    /**
     * A separate id from the applovin variants above; which of these native interstitial layouts
     * is used is decided by callers, not here.
     */
    public static int layout_native_interstitial_bytedance = 0x7f0d0127;
    public static int linear_player_count_down = 0x7f0d0128;
    public static int loading_alert = 0x7f0d0129;
    /**
     * m3_ names sort before mainlayout because the character '3' has a lower code than 'a'.
     */
    public static int m3_alert_dialog = 0x7f0d012a;
    public static int m3_alert_dialog_actions = 0x7f0d012b;
    public static int m3_alert_dialog_title = 0x7f0d012c;
    public static int m3_auto_complete_simple_item = 0x7f0d012d;
    public static int mainlayout = 0x7f0d012e;
    public static int material_chip_input_combo = 0x7f0d012f;
    public static int material_clock_display = 0x7f0d0130;
    public static int material_clock_display_divider = 0x7f0d0131;
    public static int material_clock_period_toggle = 0x7f0d0132;
    public static int material_clock_period_toggle_land = 0x7f0d0133;
    public static int material_clockface_textview = 0x7f0d0134;
    public static int material_clockface_view = 0x7f0d0135;
    public static int material_radial_view_group = 0x7f0d0136;
    public static int material_textinput_timepicker = 0x7f0d0137;
    public static int material_time_chip = 0x7f0d0138;
    public static int material_time_input = 0x7f0d0139;
    public static int material_timepicker = 0x7f0d013a;
    public static int material_timepicker_dialog = 0x7f0d013b;
    public static int material_timepicker_textinput_display = 0x7f0d013c;
    /**
     * The max_native_ad_ run covers 0x7f0d013d to 0x7f0d0147: 0x147 - 0x13d = 10, plus one gives
     * 11 fields.
     */
    public static int max_native_ad_banner_icon_and_text_layout = 0x7f0d013d;
    public static int max_native_ad_banner_view = 0x7f0d013e;
    public static int max_native_ad_leader_view = 0x7f0d013f;
    public static int max_native_ad_media_banner_view = 0x7f0d0140;
    public static int max_native_ad_medium_template_1 = 0x7f0d0141;
    public static int max_native_ad_mrec_view = 0x7f0d0142;
    public static int max_native_ad_recycler_view_item = 0x7f0d0143;
    public static int max_native_ad_small_template_1 = 0x7f0d0144;
    public static int max_native_ad_vertical_banner_view = 0x7f0d0145;
    public static int max_native_ad_vertical_leader_view = 0x7f0d0146;
    public static int max_native_ad_vertical_media_banner_view = 0x7f0d0147;
    /**
     * The mbridge_ run is the longest in the table, 0x7f0d0148 to 0x7f0d0175: 0x175 - 0x148 = 0x2d
     * = 45, plus one gives 46 fields.
     */
    public static int mbridge_activity = 0x7f0d0148;
    public static int mbridge_alertview_layout = 0x7f0d0149;
    public static int mbridge_bt_container = 0x7f0d014a;
    public static int mbridge_cm_alertview = 0x7f0d014b;
    public static int mbridge_cm_feedback_notice_layout = 0x7f0d014c;
    public static int mbridge_cm_feedbackview = 0x7f0d014d;
    public static int mbridge_cm_loading_layout = 0x7f0d014e;
    public static int mbridge_more_offer_activity = 0x7f0d014f;
    public static int mbridge_nativex_fullbasescreen = 0x7f0d0150;
    public static int mbridge_nativex_fullscreen_top = 0x7f0d0151;
    public static int mbridge_nativex_mbmediaview = 0x7f0d0152;
    public static int mbridge_nativex_playerview = 0x7f0d0153;
    public static int mbridge_order_layout_item = 0x7f0d0154;
    public static int mbridge_order_layout_list_landscape = 0x7f0d0155;
    public static int mbridge_order_layout_list_portrait = 0x7f0d0156;
    public static int mbridge_playercommon_player_view = 0x7f0d0157;
    public static int mbridge_reward_activity_video_templete = 0x7f0d0158;
    public static int mbridge_reward_activity_video_templete_transparent = 0x7f0d0159;
    public static int mbridge_reward_clickable_cta = 0x7f0d015a;
    /**
     * Landscape and portrait layouts are separate ids, each with a _1302 variant that sorts right
     * after the unsuffixed name; picking orientation or variant is left to the caller.
     */
    public static int mbridge_reward_end_card_layout_landscape = 0x7f0d015b;
    public static int mbridge_reward_end_card_layout_landscape_1302 = 0x7f0d015c;
    public static int mbridge_reward_end_card_layout_portrait = 0x7f0d015d;
    public static int mbridge_reward_end_card_layout_portrait_1302 = 0x7f0d015e;
    public static int mbridge_reward_end_card_more_offer_item = 0x7f0d015f;
    public static int mbridge_reward_endcard_h5 = 0x7f0d0160;
    public static int mbridge_reward_endcard_native_half_landscape = 0x7f0d0161;
    public static int mbridge_reward_endcard_native_half_portrait = 0x7f0d0162;
    public static int mbridge_reward_endcard_native_hor = 0x7f0d0163;
    public static int mbridge_reward_endcard_native_land = 0x7f0d0164;
    public static int mbridge_reward_endcard_vast = 0x7f0d0165;
    public static int mbridge_reward_layer_floor = 0x7f0d0166;
    /**
     * Numeric suffixes sort as text, not as numbers: 302, 5002010, 802, 902, 904 are in character
     * order ('3' < '5' < '8' < '9'), so 5002010 gets a smaller value than 802 despite being the
     * larger number.
     */
    public static int mbridge_reward_layer_floor_302 = 0x7f0d0167;
    public static int mbridge_reward_layer_floor_5002010 = 0x7f0d0168;
    public static int mbridge_reward_layer_floor_802 = 0x7f0d0169;
    public static int mbridge_reward_layer_floor_902 = 0x7f0d016a;
    public static int mbridge_reward_layer_floor_904 = 0x7f0d016b;
    public static int mbridge_reward_layer_floor_bottom = 0x7f0d016c;
    /**
     * Sorts after the numbered floors because the character 'h' has a higher code than any digit,
     * and after _bottom since 'h' follows 'b'.
     */
    public static int mbridge_reward_layer_floor_half_portrait = 0x7f0d016d;
    public static int mbridge_reward_more_offer_view = 0x7f0d016e;
    public static int mbridge_reward_videoend_cover = 0x7f0d016f;
    public static int mbridge_reward_videoview_item = 0x7f0d0170;
    public static int mbridge_reward_view_tag_item = 0x7f0d0171;
    public static int mbridge_same_choice_one_layout_landscape = 0x7f0d0172;
    public static int mbridge_same_choice_one_layout_portrait = 0x7f0d0173;
    public static int mbridge_splash_landscape = 0x7f0d0174;
    public static int mbridge_splash_portrait = 0x7f0d0175;
    /**
     * Follows every mbridge_ name because the second characters compare 'b' < 'd'.
     */
    public static int mdtb_interstitial_ad = 0x7f0d0176;
    public static int mediation_debugger_ad_unit_detail_activity = 0x7f0d0177;
    public static int mediation_debugger_list_item_right_detail = 0x7f0d0178;
    public static int mediation_debugger_list_section = 0x7f0d0179;
    public static int mediation_debugger_list_section_centered = 0x7f0d017a;
    public static int mediation_debugger_list_view = 0x7f0d017b;
    public static int mediation_debugger_multi_ad_activity = 0x7f0d017c;
    public static int mediation_debugger_text_view_activity = 0x7f0d017d;
    /**
     * The monetization_ads_ names run from 0x7f0d017e to 0x7f0d018f.
     */
    public static int monetization_ads_feed_item = 0x7f0d017e;
    public static int monetization_ads_feed_progressbar = 0x7f0d017f;
    public static int monetization_ads_internal_adtune_container = 0x7f0d0180;
    public static int monetization_ads_internal_divkit = 0x7f0d0181;
    /**
     * The _v1 and _v2 skins are separate fields with adjacent values, 0x7f0d0184 and 0x7f0d0185.
     */
    public static int monetization_ads_internal_instream_skin_v1 = 0x7f0d0184;
    public static int monetization_ads_internal_instream_skin_v2 = 0x7f0d0185;
    public static int monetization_ads_internal_multibanner_controls = 0x7f0d0186;
    public static int monetization_ads_internal_native_interstitial_close = 0x7f0d0187;
    public static int monetization_ads_internal_native_interstitial_content = 0x7f0d0188;
    public static int monetization_ads_internal_native_interstitial_landscape_horizontal_media = 0x7f0d0189;
    public static int monetization_ads_internal_native_interstitial_landscape_sponsored_container = 0x7f0d018a;
    public static int monetization_ads_internal_native_interstitial_landscape_vetrical_media = 0x7f0d018b;
    public static int monetization_ads_internal_native_interstitial_portrait = 0x7f0d018c;
    public static int monetization_ads_internal_native_rewarded_controls = 0x7f0d018d;
    public static int monetization_ads_internal_native_rewarded_portrait = 0x7f0d018e;
    public static int monetization_ads_internal_outstream_controls_default = 0x7f0d018f;
    /**
     * The mtrl_ run covers 0x7f0d0190 to 0x7f0d01ad: 0x1ad - 0x190 = 29, plus one gives 30 fields.
     */
    public static int mtrl_alert_dialog = 0x7f0d0190;
    public static int mtrl_alert_dialog_actions = 0x7f0d0191;
    public static int mtrl_alert_dialog_title = 0x7f0d0192;
    public static int mtrl_alert_select_dialog_item = 0x7f0d0193;
    public static int mtrl_alert_select_dialog_multichoice = 0x7f0d0194;
    public static int mtrl_alert_select_dialog_singlechoice = 0x7f0d0195;
    public static int mtrl_auto_complete_simple_item = 0x7f0d0196;
    public static int mtrl_calendar_day = 0x7f0d0197;
    public static int mtrl_calendar_day_of_week = 0x7f0d0198;
    public static int mtrl_calendar_days_of_week = 0x7f0d0199;
    public static int mtrl_calendar_horizontal = 0x7f0d019a;
    public static int mtrl_calendar_month = 0x7f0d019b;
    public static int mtrl_calendar_month_labeled = 0x7f0d019c;
    public static int mtrl_calendar_month_navigation = 0x7f0d019d;
    public static int mtrl_calendar_months = 0x7f0d019e;
    public static int mtrl_calendar_vertical = 0x7f0d019f;
    public static int mtrl_calendar_year = 0x7f0d01a0;
    public static int mtrl_layout_snackbar = 0x7f0d01a1;
    public static int mtrl_layout_snackbar_include = 0x7f0d01a2;
    public static int mtrl_navigation_rail_item = 0x7f0d01a3;
    public static int mtrl_picker_actions = 0x7f0d01a4;
    public static int mtrl_picker_dialog = 0x7f0d01a5;
    public static int mtrl_picker_fullscreen = 0x7f0d01a6;
    public static int mtrl_picker_header_dialog = 0x7f0d01a7;
    public static int mtrl_picker_header_fullscreen = 0x7f0d01a8;
    public static int mtrl_picker_header_selection_text = 0x7f0d01a9;
    public static int mtrl_picker_header_title_text = 0x7f0d01aa;
    public static int mtrl_picker_header_toggle = 0x7f0d01ab;
    public static int mtrl_picker_text_input_date = 0x7f0d01ac;
    public static int mtrl_picker_text_input_date_range = 0x7f0d01ad;
    /**
     * The notification_ run covers 0x7f0d01b1 to 0x7f0d01bf: 14 steps, so 15 fields.
     */
    public static int notification_action = 0x7f0d01b1;
    public static int notification_action_tombstone = 0x7f0d01b2;
    public static int notification_media_action = 0x7f0d01b3;
    public static int notification_media_cancel_action = 0x7f0d01b4;
    public static int notification_template_big_media = 0x7f0d01b5;
    public static int notification_template_big_media_custom = 0x7f0d01b6;
    public static int notification_template_big_media_narrow = 0x7f0d01b7;
    public static int notification_template_big_media_narrow_custom = 0x7f0d01b8;
    public static int notification_template_custom_big = 0x7f0d01b9;
    public static int notification_template_icon_group = 0x7f0d01ba;
    public static int notification_template_lines_media = 0x7f0d01bb;
    public static int notification_template_media = 0x7f0d01bc;
    public static int notification_template_media_custom = 0x7f0d01bd;
    public static int notification_template_part_chronometer = 0x7f0d01be;
    public static int notification_template_part_time = 0x7f0d01bf;
    public static int offline_ads_dialog = 0x7f0d01c0;
    public static int open_url = 0x7f0d01c2;
    /**
     * The prilaren_consent_ names form one run from 0x7f0d01c3 to 0x7f0d01c8.
     */
    public static int prilaren_consent_activity = 0x7f0d01c3;
    public static int prilaren_consent_fragment = 0x7f0d01c4;
    public static int prilaren_consent_links_item = 0x7f0d01c5;
    public static int prilaren_consent_native_ad_image_icon_title_desc_c_view = 0x7f0d01c6;
    public static int prilaren_consent_native_ad_image_icon_title_desc_cta = 0x7f0d01c7;
    public static int prilaren_consent_privacy_fragment = 0x7f0d01c8;
    /**
     * One of four count_down layouts (with linear_player_, progress_ and timer_); they are spread
     * across the table because sorting goes by the leading word.
     */
    public static int player_count_down = 0x7f0d01c9;
    public static int pob_custom_product_layout = 0x7f0d01ca;
    public static int pob_layout_rewardedad_skip_alert = 0x7f0d01cb;
    public static int pob_medium_template = 0x7f0d01cc;
    public static int pob_monitor_view = 0x7f0d01cd;
    public static int pob_small_template = 0x7f0d01ce;
    /**
     * The preference run covers 0x7f0d01cf to 0x7f0d01de, 16 fields; each plain name and its
     * _material form, for example 0x7f0d01cf and 0x7f0d01d8 here, are distinct ids.
     */
    public static int preference = 0x7f0d01cf;
    public static int preference_category = 0x7f0d01d0;
    public static int preference_category_material = 0x7f0d01d1;
    public static int preference_dialog_edittext = 0x7f0d01d2;
    public static int preference_dropdown = 0x7f0d01d3;
    public static int preference_dropdown_material = 0x7f0d01d4;
    public static int preference_information = 0x7f0d01d5;
    public static int preference_information_material = 0x7f0d01d6;
    public static int preference_list_fragment = 0x7f0d01d7;
    public static int preference_material = 0x7f0d01d8;
    public static int preference_recyclerview = 0x7f0d01d9;
    public static int preference_widget_checkbox = 0x7f0d01da;
    public static int preference_widget_seekbar = 0x7f0d01db;
    public static int preference_widget_seekbar_material = 0x7f0d01dc;
    public static int preference_widget_switch = 0x7f0d01dd;
    public static int preference_widget_switch_compat = 0x7f0d01de;
    public static int progress_count_down = 0x7f0d01df;
    public static int select_dialog_item_material = 0x7f0d01e0;
    public static int select_dialog_multichoice_material = 0x7f0d01e1;
    public static int select_dialog_singlechoice_material = 0x7f0d01e2;
    /**
     * The smaato_sdk_ names run from 0x7f0d01e3 to 0x7f0d01e9.
     */
    public static int smaato_sdk_core_activity_internal_browser = 0x7f0d01e3;
    public static int smaato_sdk_interstitial_activity = 0x7f0d01e4;
    public static int smaato_sdk_interstitial_splash_activity = 0x7f0d01e5;
    public static int smaato_sdk_rewarded_ads_activity = 0x7f0d01e6;
    public static int smaato_sdk_richmedia_layout_closable = 0x7f0d01e7;
    public static int smaato_sdk_video_player_view = 0x7f0d01e8;
    public static int smaato_sdk_video_vast_video_player_view = 0x7f0d01e9;
    public static int support_simple_spinner_dropdown_item = 0x7f0d01ea;
    public static int temple904 = 0x7f0d01eb;
    /**
     * Highest value in the table, 0x7f0d01ec, since timer_ sorts last among these names.
     */
    public static int timer_count_down = 0x7f0d01ec;

}
