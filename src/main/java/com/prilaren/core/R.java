package com.prilaren.core;

/**
 * The resource ids of com.prilaren.core, one nested class per resource type, so that code can
 * name them as R.layout.x. Numeric ids keep their values (pinned in res/values/oxcore_public.xml).
 */
public final class R {
    private R() {
    }

    /*
     * Holds the integer IDs that name each layout resource, so code can ask the Android resource
     * system to inflate a view hierarchy by number rather than by file name. Each field is a static
     * int that callers read directly, for example as the layout argument of LayoutInflater.inflate or
     * Activity.setContentView; nothing else runs here. The fields are not final, so they are not
     * compile-time constants: readers load them at run time, and they cannot be used as switch case
     * labels or annotation values.
     */
    /**
     * The class is final and has only static members, so it cannot be subclassed and serves purely as
     * a namespace. Each ID packs the package byte 0x7f, the type byte 0x0d shared by every field here,
     * and a 16-bit entry index, so abc_action_bar_title_item = 0x7f0d0000 is entry 0.
     */
    public static final class layout {
        /**
         * In this class the entry indexes rise with the order of the field names, starting at 0 here.
         * Still treat each value as an opaque key and always read the field itself, because nothing
         * here lets one ID be derived from another.
         */
        public static int abc_action_bar_title_item = 0x7f0d0000;
        public static int abc_action_bar_up_container = 0x7f0d0001;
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
        /**
         * Every value is above zero as an int because the top byte 0x7f leaves the sign bit clear.
         * This one, 0x7f0d0014, is 2130706432 + 851968 + 20 = 2131558420. The platform treats ID 0 as
         * "no resource", and no field here can equal it.
         */
        public static int abc_screen_content_include = 0x7f0d0014;
        public static int abc_screen_simple = 0x7f0d0015;
        public static int abc_screen_simple_overlay_action_mode = 0x7f0d0016;
        public static int abc_screen_toolbar = 0x7f0d0017;
        public static int abc_search_dropdown_item_icons_2line = 0x7f0d0018;
        public static int abc_search_view = 0x7f0d0019;
        public static int abc_select_dialog_material = 0x7f0d001a;
        public static int abc_tooltip = 0x7f0d001b;
        /**
         * IDs are plain ints, not a typed enum, so passing a value from another resource class, such
         * as an R$menu field, where a layout is expected still compiles. The mismatch only shows up
         * when the resource system loads it at run time. Here 0x001d is entry 29.
         */
        public static int activity_debug = 0x7f0d001d;
        public static int activity_ox_native_interstitial = 0x7f0d001e;
        public static int admob_empty_layout = 0x7f0d001f;
        public static int applovin_debugger_list_item_detail = 0x7f0d0020;
        public static int applovin_native_ad_media_view = 0x7f0d0021;
        public static int aps_interstitial_activity = 0x7f0d0022;
        /**
         * Worked decode: 0x7f0d00df shifted right by 24 bits gives 0x7f, (value >> 16) & 0xff gives
         * 0x0d, and value & 0xffff gives 0x00df, which is entry 223.
         */
        public static int browser_actions_context_menu_page = 0x7f0d00df;
        public static int browser_actions_context_menu_row = 0x7f0d00e0;
        /**
         * Field names are ordinary Java identifiers, so a misspelled name in a caller fails at compile
         * time rather than at run time. Looking a layout up by its string name would not catch the
         * error this way.
         */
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
         * Because the field is static, reading it needs no instance. The first read of any field here
         * initialises the class, which assigns every value in this file at once; later reads cost one
         * static field load.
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
         * Callers must spell these names exactly as declared, deubg prefix included, since the
         * compiler resolves the identifier. Entry 0x0101 is 257.
         */
        public static int deubg_panel_item_header = 0x7f0d0101;
        public static int deubg_panel_item_key_value = 0x7f0d0102;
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
         * The fields are public and not final, so any code in the process can assign a new number.
         * Every later read, and any layout inflated with that read, then uses the new number, because
         * nothing here copies or checks it.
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
        public static int layout_native_banner_ad = 0x7f0d0122;
        /**
         * The numbered variants at entries 0x0124 to 0x0126 (292 to 294) are separate fields. Code
         * that chooses among them at run time needs if/else or an array of IDs, because fields that
         * are not constant cannot be switch case labels.
         */
        public static int layout_native_interstitial_applovin = 0x7f0d0123;
        public static int layout_native_interstitial_applovin2 = 0x7f0d0124;
        public static int layout_native_interstitial_applovin3 = 0x7f0d0125;
        public static int layout_native_interstitial_applovin4 = 0x7f0d0126;
        public static int layout_native_interstitial_bytedance = 0x7f0d0127;
        public static int linear_player_count_down = 0x7f0d0128;
        public static int loading_alert = 0x7f0d0129;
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
         * The same int works as the argument to setContentView or to LayoutInflater.inflate, so one
         * field covers both ways of turning the layout into views.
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
        /**
         * The digits belong to the identifier only and add nothing to the ID, which is entry 0x0168,
         * that is 360. The floor_ siblings are ordered as text, not as numbers: 302, 5002010, 802, 902
         * take entries 0x0167 to 0x016a in turn.
         */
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
        public static int mediation_debugger_ad_unit_detail_activity = 0x7f0d0177;
        public static int mediation_debugger_list_item_right_detail = 0x7f0d0178;
        public static int mediation_debugger_list_section = 0x7f0d0179;
        public static int mediation_debugger_list_section_centered = 0x7f0d017a;
        public static int mediation_debugger_list_view = 0x7f0d017b;
        public static int mediation_debugger_multi_ad_activity = 0x7f0d017c;
        public static int mediation_debugger_text_view_activity = 0x7f0d017d;
        /**
         * Entries for this prefix start at 0x017e (382). The entry index lives in the low 16 bits,
         * which allow up to 65536 entries per type, so it cannot spill into the type byte.
         */
        public static int monetization_ads_feed_item = 0x7f0d017e;
        public static int monetization_ads_feed_progressbar = 0x7f0d017f;
        public static int monetization_ads_internal_adtune_container = 0x7f0d0180;
        public static int monetization_ads_internal_divkit = 0x7f0d0181;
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
         * Entry 0x0190 is 400, so the full value is 2131558400 + 400 = 2131558800. This decimal form
         * is what appears if the ID is printed or logged as an int.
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
         * No two fields in this class share a value, since the entries strictly rise, so an ID read
         * here names exactly one layout. Entry 0x01b1 is 433.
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
         * The prilaren_consent entries use the same class and type byte as every other layout, 0x01c3 to
         * 0x01c8 (451 to 456). Nothing in the value shows which module declared the name.
         */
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
         * This field and preference_material differ only by entry, 0x01cf (463) against 0x01d8 (472).
         * Each resolves to its own resource, so swapping them changes which layout is inflated without
         * any compile error.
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
        public static int smaato_sdk_core_activity_internal_browser = 0x7f0d01e3;
        public static int smaato_sdk_interstitial_activity = 0x7f0d01e4;
        public static int smaato_sdk_interstitial_splash_activity = 0x7f0d01e5;
        public static int smaato_sdk_rewarded_ads_activity = 0x7f0d01e6;
        public static int smaato_sdk_richmedia_layout_closable = 0x7f0d01e7;
        public static int smaato_sdk_video_player_view = 0x7f0d01e8;
        public static int smaato_sdk_video_vast_video_player_view = 0x7f0d01e9;
        public static int support_simple_spinner_dropdown_item = 0x7f0d01ea;
        /**
         * The name is used as it stands; its entry 0x01eb is 491.
         */
        public static int temple904 = 0x7f0d01eb;
        /**
         * This is the highest entry in the class, 0x01ec = 492, giving 2131558400 + 492 = 2131558892,
         * the largest value any layout field holds.
         */
        public static int timer_count_down = 0x7f0d01ec;
    }

    /*
     * Holds menu resource IDs, all with type byte 0x0f, which callers read when inflating menus.
     */
    public static final class menu {
        public static int creative_debugger_displayed_ad_activity_menu = 0x7f0f0000;
        public static int mediation_debugger_activity_menu = 0x7f0f0001;
    }

    /*
     * Holds mipmap image resource IDs, all with type byte 0x10; callers read them as static ints when
     * loading a drawable by ID.
     */
    public static final class mipmap {
        public static int bg_native_inter_bottom = 0x7f100002;
        public static int bg_native_inter_top = 0x7f100003;
        public static int close = 0x7f100004;
        public static int ic_native_inter_close_normal = 0x7f100007;
        public static int ic_native_inter_close_pressed = 0x7f100008;
        public static int mute = 0x7f100009;
        public static int replay = 0x7f10000a;
        public static int skip = 0x7f10000b;
        public static int unmute = 0x7f10000c;
    }

    /*
     * Holds plurals resource IDs, type byte 0x11, which are passed with a count to
     * Resources.getQuantityString.
     */
    public static final class plurals {
        public static int exo_controls_fastforward_by_amount_description = 0x7f110000;
        public static int exo_controls_rewind_by_amount_description = 0x7f110001;
        public static int mtrl_badge_content_description = 0x7f110002;
    }

    /*
     * Holds raw resource IDs, type byte 0x12. Each names a file stored unprocessed, which is read as a
     * byte stream through Resources.openRawResource.
     */
    public static final class raw {
        public static int applovin_consent_flow_unified_cmp = 0x7f120000;
        public static int com_android_billingclient_heterodyne_info = 0x7f120001;
        public static int com_android_billingclient_registration_info = 0x7f120002;
        public static int firebase_common_keep = 0x7f120003;
        public static int html_player_vast = 0x7f120005;
        public static int keep_cronet_api = 0x7f120007;
        public static int monetization_ads_bundled_cert = 0x7f120008;
        public static int monetization_ads_keep = 0x7f120009;
        public static int monetization_ads_sdkinternalca = 0x7f12000a;
        public static int omsdk_v1 = 0x7f12000c;
        public static int omsdk_v1_5_3 = 0x7f12000d;
        /**
         * Entries rise with name order, reaching 0x000e, that is 14, here.
         */
        public static int shape_corner = 0x7f12000e;
    }

    /*
     * Holds XML resource IDs, type byte 0x16; Resources.getXml returns a parser over the compiled file
     * for each of them.
     */
    public static final class xml {
        public static int ad_services_config = 0x7f160000;
        public static int com_android_billingclient_phenotype = 0x7f160001;
        public static int debug_panel_file_paths = 0x7f160002;
        public static int image_share_filepaths = 0x7f160003;
        public static int network_security_config = 0x7f160004;
    }

    // The consent dialogs' resources, which had no R$ class.
    public static final class array {
        public static int prilaren_consent_demand_links = 0x7f030001;
    }
    public static final class color {
        public static int prilaren_consent_link_color = 0x7f060001;
    }
    public static final class id {
        public static int prilaren_consent_cb = 0x7f0a0501;
        public static int prilaren_consent_note = 0x7f0a0502;
        public static int prilaren_consent_demand_links = 0x7f0a0503;
        public static int prilaren_consent_back = 0x7f0a0504;
        public static int prilaren_consent_save = 0x7f0a0505;
        public static int prilaren_consent_privacy_content = 0x7f0a0506;
        public static int prilaren_consent_privacy_accept = 0x7f0a0507;
        public static int prilaren_consent_privacy_more = 0x7f0a0508;
    }
    public static final class string {
        public static int prilaren_consent_consent_note = 0x7f130501;
        public static int prilaren_consent_consent_policy = 0x7f130502;
        public static int prilaren_consent_consent_open_failed = 0x7f130503;
        public static int prilaren_consent_privacy_app_name_default = 0x7f130504;
        public static int prilaren_consent_privacy_content = 0x7f130505;
    }
    public static final class style {
        public static int MyDialogStyle = 0x7f140501;
    }
}
