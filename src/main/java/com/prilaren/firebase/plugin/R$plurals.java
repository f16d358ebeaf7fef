/*
 * Holds three plurals ids; each name maps to one int, even though a plural has several quantity
 * forms.
 */
package com.prilaren.firebase.plugin;

public final class R$plurals {

    public static int exo_controls_fastforward_by_amount_description = 0x7f110000;
    public static int exo_controls_rewind_by_amount_description = 0x7f110001;
    public static int mtrl_badge_content_description = 0x7f110002;

}
