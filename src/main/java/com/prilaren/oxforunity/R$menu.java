/*
 * Holds resource IDs for two menu definitions, which MenuInflater.inflate(id, menu) loads into a
 * Menu.
 */
package com.prilaren.oxforunity;

public final class R$menu {
   
   public static int creative_debugger_displayed_ad_activity_menu = 2131689472;
   public static int mediation_debugger_activity_menu = 2131689473;

   public R$menu() {
   }
}
