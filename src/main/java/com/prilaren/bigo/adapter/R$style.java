/*
 * Holds one public static int per style name, read at run time from these non-final fields by the
 * code that applies the style.
 */
package com.prilaren.bigo.adapter;

public final class R$style {
    public static int BigoAd_Dialog_Fullscreen = 0x7f140112;
    public static int BigoAd_Feedback_Dialog_FullScreen = 0x7f140113;
    public static int BigoAd_LandingPageStyle = 0x7f140114;
    public static int BigoAd_PopupTransparent = 0x7f140115;
    /**
     * Declaration order is not ID order here. ProgressBarStyle holds 0x7f140117, while
     * TransparentDialog on the next line holds 0x7f140116. The six BigoAd values fill 0x7f140112
     * to 0x7f140117, but not in line order.
     */
    public static int BigoAd_ProgressBarStyle = 0x7f140117;
    public static int BigoAd_TransparentDialog = 0x7f140116;
    public static int TextAppearance_Compat_Notification = 0x7f140215;
    public static int TextAppearance_Compat_Notification_Info = 0x7f140216;
    public static int TextAppearance_Compat_Notification_Line2 = 0x7f140218;
    public static int TextAppearance_Compat_Notification_Time = 0x7f14021b;
    public static int TextAppearance_Compat_Notification_Title = 0x7f14021d;
    public static int Theme_PlayCore_Transparent = 0x7f1402c7;
    public static int Widget_Compat_NotificationActionContainer = 0x7f140380;
    public static int Widget_Compat_NotificationActionText = 0x7f140381;
    public static int Widget_Support_CoordinatorLayout = 0x7f14049d;
}
