/*
 * Holds the single array resource ID, under the type prefix 0x7f03.
 */
package com.dalrevex.game;

public final class R$array {
    public static int prilaren_consent_demand_links = 0x7f030001;
}
