/*
 * Maps each layout name to the int resource ID under which Android's resource system stores that
 * compiled layout, so code can pass R$layout.mainlayout to calls such as LayoutInflater.inflate or
 * Activity.setContentView instead of a raw number. Every member is a public static int set by the
 * static initializer when the class is first used, and the class holds no other state. Values rise
 * strictly in the alphabetical order of the field names, which keeps every ID unique within the
 * class. Because the fields are not final, javac does not copy their values into calling code, and
 * each caller reads the field at run time.
 */
package com.prilaren.oxforunity;

/**
 * All 286 values lie between 2131558400 and 2131558892. In hex the lowest is 0x7F0D0000, and under
 * Android's packing of package, type and entry into one int, every ID here shares the top 16 bits
 * 0x7F0D, so only the low 16 bits tell layouts apart. The other R$ classes use a different middle
 * byte, which keeps their IDs from colliding with these.
 */
public final class R$layout {
   
   /**
    * Lowest ID in the class. The next name in alphabetical order, abc_action_bar_up_container,
    * gets 2131558401, one higher, but larger steps occur further down, so an ID must always be
    * read from its field and never computed from a neighbour.
    */
   public static int abc_action_bar_title_item = 2131558400;
   public static int abc_action_bar_up_container = 2131558401;
   public static int abc_action_menu_item_layout = 2131558402;
   public static int abc_action_menu_layout = 2131558403;
   /**
    * All values are positive and below Integer.MAX_VALUE (2147483647), since a top byte of 0x7F
    * leaves the sign bit clear, so they can be compared, stored and sorted as ordinary signed ints
    * without overflow.
    */
   public static int abc_action_mode_bar = 2131558404;
   public static int abc_action_mode_close_item_material = 2131558405;
   public static int abc_activity_chooser_view = 2131558406;
   public static int abc_activity_chooser_view_list_item = 2131558407;
   public static int abc_alert_dialog_button_bar_material = 2131558408;
   public static int abc_alert_dialog_material = 2131558409;
   public static int abc_alert_dialog_title_material = 2131558410;
   public static int abc_cascading_menu_item_layout = 2131558411;
   public static int abc_dialog_title_material = 2131558412;
   public static int abc_expanded_menu_layout = 2131558413;
   public static int abc_list_menu_item_checkbox = 2131558414;
   public static int abc_list_menu_item_icon = 2131558415;
   public static int abc_list_menu_item_layout = 2131558416;
   public static int abc_list_menu_item_radio = 2131558417;
   public static int abc_popup_menu_header_item_layout = 2131558418;
   public static int abc_popup_menu_item_layout = 2131558419;
   public static int abc_screen_content_include = 2131558420;
   public static int abc_screen_simple = 2131558421;
   public static int abc_screen_simple_overlay_action_mode = 2131558422;
   public static int abc_screen_toolbar = 2131558423;
   public static int abc_search_dropdown_item_icons_2line = 2131558424;
   public static int abc_search_view = 2131558425;
   public static int abc_select_dialog_material = 2131558426;
   public static int abc_tooltip = 2131558427;
   /**
    * abc_tooltip is 2131558427 and activity_debug is 2131558429, so no field in this class holds
    * 2131558428, and a position in this list cannot be turned into an ID by counting.
    */
   public static int activity_debug = 2131558429;
   public static int admob_empty_layout = 2131558431;
   public static int applovin_debugger_list_item_detail = 2131558432;
   public static int applovin_native_ad_media_view = 2131558433;
   public static int aps_interstitial_activity = 2131558434;
   /**
    * The value jumps by 189 from aps_interstitial_activity at 2131558434. Only the rising order
    * holds, not contiguity, so code must not assume that the IDs under one prefix form an unbroken
    * range.
    */
   public static int browser_actions_context_menu_page = 2131558623;
   public static int browser_actions_context_menu_row = 2131558624;
   public static int com_facebook_activity_layout = 2131558625;
   public static int com_facebook_device_auth_dialog_fragment = 2131558626;
   public static int com_facebook_login_fragment = 2131558627;
   public static int com_facebook_tooltip_bubble = 2131558630;
   public static int content_info_left_aligned_layout = 2131558631;
   /**
    * A plain name sorts purely by spelling among the prefixed ones: controls falls after
    * content_info_left_aligned_layout (2131558631) and before
    * creative_debugger_displayed_ad_detail_activity (2131558633).
    */
   public static int controls = 2131558632;
   public static int creative_debugger_displayed_ad_detail_activity = 2131558633;
   public static int custom_dialog = 2131558634;
   public static int debug_panel_item_action_button = 2131558635;
   public static int debug_panel_item_ad_unit = 2131558636;
   public static int debug_panel_item_ad_units = 2131558637;
   public static int debug_panel_item_divider = 2131558638;
   public static int debug_panel_item_mediation_adapter = 2131558639;
   public static int debug_panel_item_switch = 2131558640;
   public static int debug_panel_toolbar = 2131558641;
   public static int design_bottom_navigation_item = 2131558642;
   public static int design_bottom_sheet_dialog = 2131558643;
   public static int design_layout_snackbar = 2131558644;
   public static int design_layout_snackbar_include = 2131558645;
   public static int design_layout_tab_icon = 2131558646;
   public static int design_layout_tab_text = 2131558647;
   public static int design_menu_item_action_area = 2131558648;
   public static int design_navigation_item = 2131558649;
   public static int design_navigation_item_header = 2131558650;
   public static int design_navigation_item_separator = 2131558651;
   public static int design_navigation_item_subheader = 2131558652;
   public static int design_navigation_menu = 2131558653;
   public static int design_navigation_menu_item = 2131558654;
   public static int design_text_input_end_icon = 2131558655;
   public static int design_text_input_start_icon = 2131558656;
   /**
    * deubg_panel_item_header must be referenced exactly as spelled. Its ID, 2131558657, shows that
    * sorting goes by raw characters: debug_panel_toolbar (2131558641) comes before the design_
    * names (from 2131558642) because b precedes s, and deubg_ comes after them because u follows
    * s.
    */
   public static int deubg_panel_item_header = 2131558657;
   public static int deubg_panel_item_key_value = 2131558658;
   public static int exo_list_divider = 2131558660;
   public static int exo_player_control_view = 2131558663;
   public static int exo_player_view = 2131558664;
   public static int exo_styled_player_control_view = 2131558667;
   public static int exo_styled_player_view = 2131558668;
   public static int exo_styled_settings_list = 2131558669;
   public static int exo_styled_settings_list_item = 2131558670;
   public static int exo_styled_sub_settings_list_item = 2131558671;
   public static int exo_track_selection_dialog = 2131558672;
   public static int expand_button = 2131558673;
   public static int ia_endcard_container = 2131558675;
   public static int ia_layout_activity_internal_store_webpage = 2131558676;
   public static int ia_layout_buffering_overlay = 2131558677;
   public static int ia_layout_click_overlay = 2131558678;
   public static int ia_layout_default_video_end_card = 2131558679;
   public static int ia_layout_fullscreen_activity = 2131558680;
   public static int ia_layout_fyber_ad_identifier = 2131558681;
   public static int ia_layout_fyber_ad_identifier_relative = 2131558682;
   public static int ia_layout_rich_media_video = 2131558683;
   public static int ia_layout_skip_rewarded_dialog = 2131558684;
   public static int ia_layout_video_view = 2131558685;
   public static int ia_video_view_remote_ui = 2131558686;
   public static int image_frame = 2131558687;
   /**
    * The bare name comes first at 2131558691 because a string sorts before any longer string it is
    * a prefix of. The numbered variants follow at 2131558692 through 2131558694, and the bytedance
    * name comes last at 2131558695.
    */
   public static int layout_native_interstitial_applovin = 2131558691;
   public static int layout_native_interstitial_applovin2 = 2131558692;
   public static int layout_native_interstitial_applovin3 = 2131558693;
   public static int layout_native_interstitial_applovin4 = 2131558694;
   public static int layout_native_interstitial_bytedance = 2131558695;
   public static int linear_player_count_down = 2131558696;
   public static int loading_alert = 2131558697;
   /**
    * The m3_ names sort before mainlayout and material_ because the digit 3 (char code 51)
    * precedes the letter a (97). So m3_auto_complete_simple_item is 2131558701, mainlayout is
    * 2131558702 and material_chip_input_combo is 2131558703.
    */
   public static int m3_alert_dialog = 2131558698;
   public static int m3_alert_dialog_actions = 2131558699;
   public static int m3_alert_dialog_title = 2131558700;
   public static int m3_auto_complete_simple_item = 2131558701;
   /**
    * Each field is a primitive int, so it is never null, and none holds 0, which Android treats as
    * no resource. A caller can therefore use 0 as its own no-layout marker without clashing with
    * any entry here.
    */
   public static int mainlayout = 2131558702;
   public static int material_chip_input_combo = 2131558703;
   public static int material_clock_display = 2131558704;
   public static int material_clock_display_divider = 2131558705;
   public static int material_clock_period_toggle = 2131558706;
   public static int material_clock_period_toggle_land = 2131558707;
   public static int material_clockface_textview = 2131558708;
   public static int material_clockface_view = 2131558709;
   public static int material_radial_view_group = 2131558710;
   public static int material_textinput_timepicker = 2131558711;
   public static int material_time_chip = 2131558712;
   public static int material_time_input = 2131558713;
   public static int material_timepicker = 2131558714;
   public static int material_timepicker_dialog = 2131558715;
   public static int material_timepicker_textinput_display = 2131558716;
   /**
    * The max_native_ad_ names sort after material_ because at the third letter x follows t.
    * max_native_ad_banner_icon_and_text_layout is 2131558717, one above
    * material_timepicker_textinput_display at 2131558716.
    */
   public static int max_native_ad_banner_icon_and_text_layout = 2131558717;
   public static int max_native_ad_banner_view = 2131558718;
   public static int max_native_ad_leader_view = 2131558719;
   public static int max_native_ad_media_banner_view = 2131558720;
   public static int max_native_ad_medium_template_1 = 2131558721;
   public static int max_native_ad_mrec_view = 2131558722;
   public static int max_native_ad_recycler_view_item = 2131558723;
   public static int max_native_ad_small_template_1 = 2131558724;
   public static int max_native_ad_vertical_banner_view = 2131558725;
   public static int max_native_ad_vertical_leader_view = 2131558726;
   public static int max_native_ad_vertical_media_banner_view = 2131558727;
   public static int mbridge_activity = 2131558728;
   public static int mbridge_alertview_layout = 2131558729;
   public static int mbridge_bt_container = 2131558730;
   public static int mbridge_cm_alertview = 2131558731;
   public static int mbridge_cm_feedback_notice_layout = 2131558732;
   public static int mbridge_cm_feedbackview = 2131558733;
   public static int mbridge_cm_loading_layout = 2131558734;
   public static int mbridge_more_offer_activity = 2131558735;
   public static int mbridge_nativex_fullbasescreen = 2131558736;
   public static int mbridge_nativex_fullscreen_top = 2131558737;
   public static int mbridge_nativex_mbmediaview = 2131558738;
   public static int mbridge_nativex_playerview = 2131558739;
   public static int mbridge_order_layout_item = 2131558740;
   public static int mbridge_order_layout_list_landscape = 2131558741;
   public static int mbridge_order_layout_list_portrait = 2131558742;
   public static int mbridge_playercommon_player_view = 2131558743;
   public static int mbridge_reward_activity_video_templete = 2131558744;
   public static int mbridge_reward_activity_video_templete_transparent = 2131558745;
   public static int mbridge_reward_clickable_cta = 2131558746;
   public static int mbridge_reward_end_card_layout_landscape = 2131558747;
   public static int mbridge_reward_end_card_layout_landscape_1302 = 2131558748;
   public static int mbridge_reward_end_card_layout_portrait = 2131558749;
   public static int mbridge_reward_end_card_layout_portrait_1302 = 2131558750;
   public static int mbridge_reward_end_card_more_offer_item = 2131558751;
   public static int mbridge_reward_endcard_h5 = 2131558752;
   public static int mbridge_reward_endcard_native_half_landscape = 2131558753;
   public static int mbridge_reward_endcard_native_half_portrait = 2131558754;
   public static int mbridge_reward_endcard_native_hor = 2131558755;
   public static int mbridge_reward_endcard_native_land = 2131558756;
   public static int mbridge_reward_endcard_vast = 2131558757;
   /**
    * Suffixes sort as characters, not as numbers: _302 (2131558759) precedes _5002010
    * (2131558760), which precedes _802 (2131558761), because only the first differing digit, 3, 5
    * then 8, decides. _bottom comes after all the digit suffixes at 2131558764 because letters
    * sort after digits.
    */
   public static int mbridge_reward_layer_floor = 2131558758;
   public static int mbridge_reward_layer_floor_302 = 2131558759;
   public static int mbridge_reward_layer_floor_5002010 = 2131558760;
   public static int mbridge_reward_layer_floor_802 = 2131558761;
   public static int mbridge_reward_layer_floor_902 = 2131558762;
   public static int mbridge_reward_layer_floor_904 = 2131558763;
   public static int mbridge_reward_layer_floor_bottom = 2131558764;
   public static int mbridge_reward_layer_floor_half_portrait = 2131558765;
   public static int mbridge_reward_more_offer_view = 2131558766;
   public static int mbridge_reward_videoend_cover = 2131558767;
   public static int mbridge_reward_videoview_item = 2131558768;
   public static int mbridge_reward_view_tag_item = 2131558769;
   public static int mbridge_same_choice_one_layout_landscape = 2131558770;
   public static int mbridge_same_choice_one_layout_portrait = 2131558771;
   public static int mbridge_splash_landscape = 2131558772;
   public static int mbridge_splash_portrait = 2131558773;
   /**
    * mdtb_interstitial_ad (2131558774) follows the whole mbridge_ block because d follows b. That
    * block runs from 2131558728 to 2131558773 with no gaps, so its 46 fields use exactly 46
    * values.
    */
   public static int mdtb_interstitial_ad = 2131558774;
   public static int mediation_debugger_ad_unit_detail_activity = 2131558775;
   public static int mediation_debugger_list_item_right_detail = 2131558776;
   public static int mediation_debugger_list_section = 2131558777;
   public static int mediation_debugger_list_section_centered = 2131558778;
   public static int mediation_debugger_list_view = 2131558779;
   public static int mediation_debugger_multi_ad_activity = 2131558780;
   public static int mediation_debugger_text_view_activity = 2131558781;
   public static int monetization_ads_feed_item = 2131558782;
   public static int monetization_ads_feed_progressbar = 2131558783;
   public static int monetization_ads_internal_adtune_container = 2131558784;
   public static int monetization_ads_internal_divkit = 2131558785;
   /**
    * No field holds 2131558786 or 2131558787, so code that steps from
    * monetization_ads_internal_divkit to the next integer would land on values this class never
    * names.
    */
   public static int monetization_ads_internal_instream_skin_v1 = 2131558788;
   public static int monetization_ads_internal_instream_skin_v2 = 2131558789;
   public static int monetization_ads_internal_multibanner_controls = 2131558790;
   public static int monetization_ads_internal_native_interstitial_close = 2131558791;
   public static int monetization_ads_internal_native_interstitial_content = 2131558792;
   public static int monetization_ads_internal_native_interstitial_landscape_horizontal_media = 2131558793;
   public static int monetization_ads_internal_native_interstitial_landscape_sponsored_container = 2131558794;
   public static int monetization_ads_internal_native_interstitial_landscape_vetrical_media = 2131558795;
   public static int monetization_ads_internal_native_interstitial_portrait = 2131558796;
   public static int monetization_ads_internal_native_rewarded_controls = 2131558797;
   public static int monetization_ads_internal_native_rewarded_portrait = 2131558798;
   public static int monetization_ads_internal_outstream_controls_default = 2131558799;
   public static int mtrl_alert_dialog = 2131558800;
   public static int mtrl_alert_dialog_actions = 2131558801;
   public static int mtrl_alert_dialog_title = 2131558802;
   public static int mtrl_alert_select_dialog_item = 2131558803;
   public static int mtrl_alert_select_dialog_multichoice = 2131558804;
   public static int mtrl_alert_select_dialog_singlechoice = 2131558805;
   public static int mtrl_auto_complete_simple_item = 2131558806;
   public static int mtrl_calendar_day = 2131558807;
   public static int mtrl_calendar_day_of_week = 2131558808;
   public static int mtrl_calendar_days_of_week = 2131558809;
   public static int mtrl_calendar_horizontal = 2131558810;
   public static int mtrl_calendar_month = 2131558811;
   public static int mtrl_calendar_month_labeled = 2131558812;
   public static int mtrl_calendar_month_navigation = 2131558813;
   public static int mtrl_calendar_months = 2131558814;
   public static int mtrl_calendar_vertical = 2131558815;
   public static int mtrl_calendar_year = 2131558816;
   public static int mtrl_layout_snackbar = 2131558817;
   public static int mtrl_layout_snackbar_include = 2131558818;
   public static int mtrl_navigation_rail_item = 2131558819;
   public static int mtrl_picker_actions = 2131558820;
   public static int mtrl_picker_dialog = 2131558821;
   public static int mtrl_picker_fullscreen = 2131558822;
   public static int mtrl_picker_header_dialog = 2131558823;
   public static int mtrl_picker_header_fullscreen = 2131558824;
   public static int mtrl_picker_header_selection_text = 2131558825;
   public static int mtrl_picker_header_title_text = 2131558826;
   public static int mtrl_picker_header_toggle = 2131558827;
   public static int mtrl_picker_text_input_date = 2131558828;
   public static int mtrl_picker_text_input_date_range = 2131558829;
   public static int notification_action = 2131558833;
   public static int notification_action_tombstone = 2131558834;
   public static int notification_media_action = 2131558835;
   public static int notification_media_cancel_action = 2131558836;
   public static int notification_template_big_media = 2131558837;
   public static int notification_template_big_media_custom = 2131558838;
   public static int notification_template_big_media_narrow = 2131558839;
   public static int notification_template_big_media_narrow_custom = 2131558840;
   public static int notification_template_custom_big = 2131558841;
   public static int notification_template_icon_group = 2131558842;
   public static int notification_template_lines_media = 2131558843;
   public static int notification_template_media = 2131558844;
   public static int notification_template_media_custom = 2131558845;
   public static int notification_template_part_chronometer = 2131558846;
   public static int notification_template_part_time = 2131558847;
   public static int offline_ads_dialog = 2131558848;
   public static int open_url = 2131558850;
   /**
    * Like every field here this is non-final. An assignment such as
    * R$layout.prilaren_consent_activity = x at run time would make every later inflation by this name
    * load another layout. No code shown assigns any field.
    */
   public static int prilaren_consent_activity = 2131558851;
   public static int prilaren_consent_fragment = 2131558852;
   public static int prilaren_consent_links_item = 2131558853;
   public static int prilaren_consent_native_ad_image_icon_title_desc_c_view = 2131558854;
   public static int prilaren_consent_native_ad_image_icon_title_desc_cta = 2131558855;
   public static int prilaren_consent_privacy_fragment = 2131558856;
   public static int player_count_down = 2131558857;
   public static int pob_custom_product_layout = 2131558858;
   public static int pob_layout_rewardedad_skip_alert = 2131558859;
   public static int pob_medium_template = 2131558860;
   public static int pob_monitor_view = 2131558861;
   public static int pob_small_template = 2131558862;
   /**
    * preference sorts before preference_category (2131558864) because a name that is a prefix of
    * another comes first. The same rule puts layout_native_interstitial_applovin before its
    * numbered variants.
    */
   public static int preference = 2131558863;
   public static int preference_category = 2131558864;
   public static int preference_category_material = 2131558865;
   public static int preference_dialog_edittext = 2131558866;
   public static int preference_dropdown = 2131558867;
   public static int preference_dropdown_material = 2131558868;
   public static int preference_information = 2131558869;
   public static int preference_information_material = 2131558870;
   public static int preference_list_fragment = 2131558871;
   public static int preference_material = 2131558872;
   public static int preference_recyclerview = 2131558873;
   public static int preference_widget_checkbox = 2131558874;
   public static int preference_widget_seekbar = 2131558875;
   public static int preference_widget_seekbar_material = 2131558876;
   public static int preference_widget_switch = 2131558877;
   public static int preference_widget_switch_compat = 2131558878;
   public static int progress_count_down = 2131558879;
   public static int select_dialog_item_material = 2131558880;
   public static int select_dialog_multichoice_material = 2131558881;
   public static int select_dialog_singlechoice_material = 2131558882;
   public static int smaato_sdk_core_activity_internal_browser = 2131558883;
   public static int smaato_sdk_interstitial_activity = 2131558884;
   public static int smaato_sdk_interstitial_splash_activity = 2131558885;
   public static int smaato_sdk_rewarded_ads_activity = 2131558886;
   public static int smaato_sdk_richmedia_layout_closable = 2131558887;
   public static int smaato_sdk_video_player_view = 2131558888;
   public static int smaato_sdk_video_vast_video_player_view = 2131558889;
   public static int support_simple_spinner_dropdown_item = 2131558890;
   /**
    * temple904 must be referenced exactly as spelled. Its ID, 2131558891, sits between
    * support_simple_spinner_dropdown_item and timer_count_down in the same alphabetical sequence.
    */
   public static int temple904 = 2131558891;
   /**
    * This is the highest ID in the class, 2131558892 (hex 0x7F0D01EC). The 493 values from
    * 2131558400 through here hold only 286 fields, so about four in ten values in that range have
    * no field.
    */
   public static int timer_count_down = 2131558892;

   /**
    * Every field is static, so an instance carries no data of its own. R$layout.mainlayout and
    * instance.mainlayout read the same shared int, and an assignment through either changes what
    * every later reader gets.
    */
   public R$layout() {
   }
}
