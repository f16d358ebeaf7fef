/*
 * Holds the single array identifier prilaren_consent_demand_links, which the static block sets to
 * 2130903041.
 */
package com.adsdk.oxdiscoveryplugin;

public final class R$array {
   public static int prilaren_consent_demand_links;

   static {
      prilaren_consent_demand_links = 2130903041;
   }
}
