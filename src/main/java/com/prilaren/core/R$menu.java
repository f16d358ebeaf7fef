/*
 * Holds menu resource IDs, all with type byte 0x0f, which callers read when inflating menus.
 */
package com.prilaren.core;

public final class R$menu {
    public static int creative_debugger_displayed_ad_activity_menu = 0x7f0f0000;
    public static int mediation_debugger_activity_menu = 0x7f0f0001;
}
