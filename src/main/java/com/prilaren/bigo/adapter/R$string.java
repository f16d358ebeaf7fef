/*
 * Holds one public static int per text name, so other code can refer to a piece of text by a fixed
 * number rather than by its content. As with the layout IDs, the fields are static but not final,
 * so each value is read from this class at run time and any code may reassign it.
 */
package com.prilaren.bigo.adapter;

public final class R$string {
    /**
     * String IDs here all start with 0x7f13. The 51 fields from this one at 0x7f13003c to
     * bigo_ad_word_icon_guid at 0x7f13006e are consecutive, one step per field.
     */
    public static int bigo_ad_about_app_default = 0x7f13003c;
    public static int bigo_ad_click_to_try = 0x7f13003d;
    public static int bigo_ad_comment_num_text = 0x7f13003e;
    public static int bigo_ad_cta_default = 0x7f13003f;
    public static int bigo_ad_cta_download_default = 0x7f130040;
    public static int bigo_ad_description_default = 0x7f130041;
    public static int bigo_ad_double_video_choose_video = 0x7f130042;
    public static int bigo_ad_double_video_count_down = 0x7f130043;
    public static int bigo_ad_download_num_text = 0x7f130044;
    public static int bigo_ad_feedback_copied = 0x7f130045;
    public static int bigo_ad_feedback_copy_ad_id = 0x7f130046;
    public static int bigo_ad_feedback_copy_link = 0x7f130047;
    public static int bigo_ad_feedback_hide_ads = 0x7f130048;
    public static int bigo_ad_feedback_link_copied = 0x7f130049;
    public static int bigo_ad_feedback_rec_rule = 0x7f13004a;
    public static int bigo_ad_feedback_report_ads = 0x7f13004b;
    public static int bigo_ad_feedback_user_privacy = 0x7f13004c;
    public static int bigo_ad_feedback_why_this_ad = 0x7f13004d;
    public static int bigo_ad_form_agree = 0x7f13004e;
    public static int bigo_ad_form_cancel = 0x7f13004f;
    public static int bigo_ad_form_privacy_content = 0x7f130050;
    public static int bigo_ad_form_privacy_notice = 0x7f130051;
    public static int bigo_ad_form_question_hint = 0x7f130052;
    public static int bigo_ad_form_submit = 0x7f130053;
    public static int bigo_ad_form_warning = 0x7f130054;
    public static int bigo_ad_ic_application = 0x7f130055;
    public static int bigo_ad_ic_blank = 0x7f130056;
    public static int bigo_ad_ic_everyone = 0x7f130057;
    public static int bigo_ad_ic_recommended = 0x7f130058;
    public static int bigo_ad_ic_web = 0x7f130059;
    public static int bigo_ad_interaction_jump_hint = 0x7f13005a;
    public static int bigo_ad_interaction_shake = 0x7f13005b;
    public static int bigo_ad_interaction_slide = 0x7f13005c;
    public static int bigo_ad_interaction_twist = 0x7f13005d;
    public static int bigo_ad_link_copied = 0x7f13005e;
    public static int bigo_ad_lose_reward = 0x7f13005f;
    public static int bigo_ad_multi_img_more_text = 0x7f130060;
    public static int bigo_ad_resume = 0x7f130061;
    /**
     * skip, skip_video and splash_skip are three distinct IDs: 0x7f130062, 0x7f130063 and
     * 0x7f130064. Code that shows one of these texts has to name that exact field.
     */
    public static int bigo_ad_skip = 0x7f130062;
    public static int bigo_ad_skip_video = 0x7f130063;
    public static int bigo_ad_splash_skip = 0x7f130064;
    public static int bigo_ad_splash_skip_after = 0x7f130065;
    public static int bigo_ad_tag = 0x7f130066;
    public static int bigo_ad_tag_back = 0x7f130067;
    public static int bigo_ad_tag_close = 0x7f130068;
    public static int bigo_ad_tag_forward = 0x7f130069;
    public static int bigo_ad_tag_progressbar = 0x7f13006a;
    public static int bigo_ad_tag_title = 0x7f13006b;
    public static int bigo_ad_title_default = 0x7f13006c;
    public static int bigo_ad_webview_loading = 0x7f13006d;
    public static int bigo_ad_word_icon_guid = 0x7f13006e;
    /**
     * After 0x7f13006e the values jump to 0x7f130075 and run consecutively to
     * call_notification_screening_text at 0x7f13007b. They then jump to 0x7f1300b2 and 0x7f130249,
     * so a value in a jump, such as 0x7f130070, matches no field here.
     */
    public static int call_notification_answer_action = 0x7f130075;
    public static int call_notification_answer_video_action = 0x7f130076;
    public static int call_notification_decline_action = 0x7f130077;
    public static int call_notification_hang_up_action = 0x7f130078;
    public static int call_notification_incoming_text = 0x7f130079;
    public static int call_notification_ongoing_text = 0x7f13007a;
    public static int call_notification_screening_text = 0x7f13007b;
    public static int common_google_play_services_unknown_issue = 0x7f1300b2;
    public static int status_bar_notification_info_overflow = 0x7f130249;
}
