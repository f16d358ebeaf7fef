/*
 * Holds IDs for quantity strings, which Resources.getQuantityString(id, count) resolves to the
 * wording that matches count.
 */
package com.prilaren.oxforunity;

public final class R$plurals {
   
   public static int exo_controls_fastforward_by_amount_description = 2131820544;
   public static int exo_controls_rewind_by_amount_description = 2131820545;
   public static int mtrl_badge_content_description = 2131820546;

   public R$plurals() {
   }
}
