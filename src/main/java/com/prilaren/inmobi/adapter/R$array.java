/*
 * Holds a single array resource ID, whose lower half starts at 0x0001, not 0x0000.
 */
package com.prilaren.inmobi.adapter;

public final class R$array {
  public static int prilaren_consent_demand_links = 0x7f030001;
}
