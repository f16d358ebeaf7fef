/*
 * Holds IDs of boolean resources under type byte 0x05. A bool resource can hold different values
 * per device configuration, and Resources.getBoolean returns the one matching the current device,
 * so these fields never hold true or false themselves.
 */
package com.adsdk.oxadjustplugin;

public final class R$bool {
    public static int abc_action_bar_embed_tabs = 0x7f050000;
    public static int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static int config_materialPreferenceIconSpaceReserved = 0x7f050002;
    public static int enable_system_alarm_service_default = 0x7f050003;
    public static int enable_system_foreground_service_default = 0x7f050004;
    public static int enable_system_job_service_default = 0x7f050005;
    public static int isTablet = 0x7f050006;
    public static int is_tablet = 0x7f050007;
    public static int mtrl_btn_textappearance_all_caps = 0x7f050008;
    public static int workmanager_test_configuration = 0x7f050009;
}
