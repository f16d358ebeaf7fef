/*
 * Holds a single array resource ID, type byte 0x03, entry index 1.
 */
package com.adsdk.oxadjustplugin;

public final class R$array {
    public static int prilaren_consent_demand_links = 0x7f030001;
}
