/*
 * Holds two menu ids, 0x7f0f0000 and 0x7f0f0001, as public static non-final ints.
 */
package com.prilaren.firebase.plugin;

public final class R$menu {

    public static int creative_debugger_displayed_ad_activity_menu = 0x7f0f0000;
    public static int mediation_debugger_activity_menu = 0x7f0f0001;

}
