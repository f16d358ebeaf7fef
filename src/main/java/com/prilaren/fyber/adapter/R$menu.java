/*
 * Holds the Android resource IDs of two menu resources, both with type byte 0x0f and entry indexes
 * 0 and 1.
 */
package com.prilaren.fyber.adapter;

public final class R$menu {
    public static int creative_debugger_displayed_ad_activity_menu = 0x7f0f0000;
    public static int mediation_debugger_activity_menu = 0x7f0f0001;
}
