/*
 * Holds plurals resource IDs, type byte 0x11, which are passed with a count to
 * Resources.getQuantityString.
 */
package com.prilaren.core;

public final class R$plurals {
    public static int exo_controls_fastforward_by_amount_description = 0x7f110000;
    public static int exo_controls_rewind_by_amount_description = 0x7f110001;
    public static int mtrl_badge_content_description = 0x7f110002;
}
