/*
 * Maps each layout resource name to its Android resource ID, a 32-bit int that inflation calls
 * such as LayoutInflater.inflate take to locate the layout. Every value shares the top byte 0x7f
 * and the type byte 0x0d, so only the low 16 bits, the entry index, tell entries apart. The fields
 * hold no logic and depend on nothing else; callers read one by name and pass the number to a
 * framework call. Because the fields are static but not final, they are not compile-time
 * constants, so each reader fetches the value at run time instead of having it copied into its own
 * class.
 */
package com.prilaren.fyber.adapter;

/**
 * All members are static, so no instance is needed; the first read of any field runs class
 * initialization, which assigns every value below before the read returns, so no reader sees the
 * default 0 for a listed name.
 */
public final class R$layout {
    /**
     * Worked example: 0x7f0d0000 splits into package byte 0x7f, type byte 0x0d and entry index
     * 0x0000, making this entry 0 of the layout type; 0x7f0d0001 on the next line is entry 1.
     */
    public static int abc_action_bar_title_item = 0x7f0d0000;
    /**
     * Since 0x7f is below 0x80, the sign bit stays clear, so every ID in the list is a positive
     * Java int and code holding these values in an int never sees a negative layout ID from this
     * class.
     */
    public static int abc_action_bar_up_container = 0x7f0d0001;
    /**
     * These fields are not constant variables, so they cannot serve as case labels in a switch
     * statement; branching on a layout ID needs if/else comparisons against the field values.
     */
    public static int abc_action_menu_item_layout = 0x7f0d0002;
    public static int abc_action_menu_layout = 0x7f0d0003;
    public static int abc_action_mode_bar = 0x7f0d0004;
    public static int abc_action_mode_close_item_material = 0x7f0d0005;
    public static int abc_activity_chooser_view = 0x7f0d0006;
    public static int abc_activity_chooser_view_list_item = 0x7f0d0007;
    public static int abc_alert_dialog_button_bar_material = 0x7f0d0008;
    public static int abc_alert_dialog_material = 0x7f0d0009;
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
    /**
     * Closes the abc_ run, which holds 28 consecutive indexes, 0x0000 through 0x001b, with no
     * break between them.
     */
    public static int abc_tooltip = 0x7f0d001b;
    /**
     * Numbering jumps from 0x001b on abc_tooltip to 0x001d here, so index 0x001c has no name in
     * this class; look layouts up by field name and never by adding an offset to a neighbouring
     * ID.
     */
    public static int activity_debug = 0x7f0d001d;
    public static int activity_ox_native_interstitial = 0x7f0d001e;
    public static int admob_empty_layout = 0x7f0d001f;
    public static int applovin_debugger_list_item_detail = 0x7f0d0020;
    public static int applovin_native_ad_media_view = 0x7f0d0021;
    public static int aps_interstitial_activity = 0x7f0d0022;
    /**
     * Largest jump in the list: 0x00df minus 0x0022 is 0xbd, or 189, so the 188 indexes 0x0023
     * through 0x00de carry no name between aps_interstitial_activity and this entry.
     */
    public static int browser_actions_context_menu_page = 0x7f0d00df;
    public static int browser_actions_context_menu_row = 0x7f0d00e0;
    public static int com_facebook_activity_layout = 0x7f0d00e1;
    public static int com_facebook_device_auth_dialog_fragment = 0x7f0d00e2;
    public static int com_facebook_login_fragment = 0x7f0d00e3;
    /**
     * Index moves from 0x00e3 to 0x00e6, passing over 0x00e4 and 0x00e5, which again shows that
     * names listed next to each other need not hold consecutive numbers.
     */
    public static int com_facebook_tooltip_bubble = 0x7f0d00e6;
    public static int content_info_left_aligned_layout = 0x7f0d00e7;
    /**
     * Passing an int that names no layout resource to an inflation call makes the framework throw
     * Resources.NotFoundException rather than return null, so a wrong numeric ID fails only at run
     * time.
     */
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
     * The design_ group occupies 0x00f2 through 0x0100 without a break: 0x0100 minus 0x00f2 is
     * 0x0e, or 14 steps, across 15 layouts.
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
     * The deubg_ names sort after design_ because the letter u follows s, and their IDs 0x0101 and
     * 0x0102 continue straight on from 0x0100 above, so in this class IDs rise in the same order
     * as the names.
     */
    public static int deubg_panel_item_header = 0x7f0d0101;
    public static int deubg_panel_item_key_value = 0x7f0d0102;
    public static int dt_store_promo_layout = 0x7f0d0103;
    public static int exo_list_divider = 0x7f0d0104;
    /**
     * Jump from 0x0104 to 0x0107 leaves 0x0105 and 0x0106 unnamed, and the step from 0x0108 to
     * 0x010b two lines down leaves 0x0109 and 0x010a unnamed as well.
     */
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
     * Only 0x0112 is passed over between expand_button at 0x0111 and this entry at 0x0113.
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
     * Two indexes, 0x0120 and 0x0121, lie between image_frame at 0x011f and this entry at 0x0122.
     */
    public static int layout_native_banner_ad = 0x7f0d0122;
    /**
     * Each numbered variant below has its own field; pick a variant by name rather than adding its
     * number to 0x0123, which lands one entry too far (0x0123 + 2 = 0x0125, the variant ending in
     * 3).
     */
    public static int layout_native_interstitial_applovin = 0x7f0d0123;
    public static int layout_native_interstitial_applovin2 = 0x7f0d0124;
    public static int layout_native_interstitial_applovin3 = 0x7f0d0125;
    public static int layout_native_interstitial_applovin4 = 0x7f0d0126;
    public static int layout_native_interstitial_bytedance = 0x7f0d0127;
    public static int linear_player_count_down = 0x7f0d0128;
    public static int loading_alert = 0x7f0d0129;
    /**
     * The m3_ names come before mainlayout because the digit 3 sorts ahead of the letter a, which
     * is why they hold 0x012a through 0x012d and mainlayout holds 0x012e.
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
     * From here down to the field holding 0x0181, the indexes run without a break: 0x0181 minus
     * 0x0148 is 0x39, or 57 steps, across 58 consecutive fields.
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
    public static int mbridge_reward_layer_floor_302 = 0x7f0d0167;
    public static int mbridge_reward_layer_floor_5002010 = 0x7f0d0168;
    public static int mbridge_reward_layer_floor_802 = 0x7f0d0169;
    public static int mbridge_reward_layer_floor_902 = 0x7f0d016a;
    public static int mbridge_reward_layer_floor_904 = 0x7f0d016b;
    public static int mbridge_reward_layer_floor_bottom = 0x7f0d016c;
    public static int mbridge_reward_layer_floor_half_portrait = 0x7f0d016d;
    public static int mbridge_reward_more_offer_view = 0x7f0d016e;
    public static int mbridge_reward_videoend_cover = 0x7f0d016f;
    public static int mbridge_reward_videoview_item = 0x7f0d0170;
    public static int mbridge_reward_view_tag_item = 0x7f0d0171;
    public static int mbridge_same_choice_one_layout_landscape = 0x7f0d0172;
    public static int mbridge_same_choice_one_layout_portrait = 0x7f0d0173;
    public static int mbridge_splash_landscape = 0x7f0d0174;
    public static int mbridge_splash_portrait = 0x7f0d0175;
    public static int mdtb_interstitial_ad = 0x7f0d0176;
    /**
     * Seven mediation_debugger_ entries take 0x0177 through 0x017d in a row, ordered by the
     * letters after the shared prefix, so list_item comes before list_section and list_view.
     */
    public static int mediation_debugger_ad_unit_detail_activity = 0x7f0d0177;
    public static int mediation_debugger_list_item_right_detail = 0x7f0d0178;
    public static int mediation_debugger_list_section = 0x7f0d0179;
    public static int mediation_debugger_list_section_centered = 0x7f0d017a;
    public static int mediation_debugger_list_view = 0x7f0d017b;
    public static int mediation_debugger_multi_ad_activity = 0x7f0d017c;
    public static int mediation_debugger_text_view_activity = 0x7f0d017d;
    public static int monetization_ads_feed_item = 0x7f0d017e;
    public static int monetization_ads_feed_progressbar = 0x7f0d017f;
    public static int monetization_ads_internal_adtune_container = 0x7f0d0180;
    public static int monetization_ads_internal_divkit = 0x7f0d0181;
    /**
     * Jump from 0x0181 to 0x0184 passes over 0x0182 and 0x0183; the _v1 and _v2 fields here are
     * distinct layouts, each chosen by passing its own field.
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
     * The mtrl_ run holds 30 consecutive indexes, 0x0190 through 0x01ad, since 0x01ad minus 0x0190
     * is 0x1d, or 29 steps.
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
     * Index moves from 0x01ad to 0x01b1, so three values, 0x01ae through 0x01b0, carry no name
     * here.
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
    /**
     * Only 0x01c1 lies unnamed between offline_ads_dialog at 0x01c0 and this entry; from here to
     * the end of the class the indexes run unbroken, 0x01ec minus 0x01c2 being 0x2a, or 42 steps
     * across 43 fields.
     */
    public static int open_url = 0x7f0d01c2;
    public static int prilaren_consent_activity = 0x7f0d01c3;
    public static int prilaren_consent_fragment = 0x7f0d01c4;
    public static int prilaren_consent_links_item = 0x7f0d01c5;
    public static int prilaren_consent_native_ad_image_icon_title_desc_c_view = 0x7f0d01c6;
    public static int prilaren_consent_native_ad_image_icon_title_desc_cta = 0x7f0d01c7;
    public static int prilaren_consent_privacy_fragment = 0x7f0d01c8;
    public static int player_count_down = 0x7f0d01c9;
    public static int pob_custom_product_layout = 0x7f0d01ca;
    public static int pob_layout_rewardedad_skip_alert = 0x7f0d01cb;
    public static int pob_medium_template = 0x7f0d01cc;
    public static int pob_monitor_view = 0x7f0d01cd;
    public static int pob_small_template = 0x7f0d01ce;
    /**
     * Names sharing a stem, such as preference and preference_material, are separate layouts: they
     * hold 0x01cf and 0x01d8, nine entries apart, because every name starting preference_ that
     * sorts before material falls between them.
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
    /**
     * Each _count_down layout keeps its own ID even though the names share an ending: this one
     * sits at 0x01df, while linear_player_count_down, player_count_down and timer_count_down hold
     * 0x0128, 0x01c9 and 0x01ec, because ordering follows the whole name from its first letter.
     */
    public static int progress_count_down = 0x7f0d01df;
    public static int select_dialog_item_material = 0x7f0d01e0;
    public static int select_dialog_multichoice_material = 0x7f0d01e1;
    public static int select_dialog_singlechoice_material = 0x7f0d01e2;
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
     * Highest layout ID in the class, entry index 0x01ec or 492; indexes 0 through 492 span 493
     * values, yet only 289 fields are declared here, so the index is not a count of layouts and
     * cannot size an array of them.
     */
    public static int timer_count_down = 0x7f0d01ec;
}
