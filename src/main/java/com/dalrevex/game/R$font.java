/*
 * Holds the int IDs of font resources under the prefix 0x7f09. A caller passes one of them to a
 * font loader such as ResourcesCompat.getFont to get the typeface.
 */
package com.dalrevex.game;

public final class R$font {
    public static int monetization_ads_internal_font_bold = 0x7f090000;
    public static int monetization_ads_internal_font_light = 0x7f090001;
    public static int monetization_ads_internal_font_medium = 0x7f090002;
    public static int monetization_ads_internal_font_regular = 0x7f090003;
    public static int monetization_ads_internal_font_text_bold = 0x7f090004;
    public static int monetization_ads_internal_font_text_light = 0x7f090005;
    public static int monetization_ads_internal_font_text_medium = 0x7f090006;
    public static int monetization_ads_internal_font_text_regular = 0x7f090007;
    public static int monetization_ads_internal_font_text_regular_italic = 0x7f090008;
    /**
     * The entry jumps from 0x0008 to 0x000a here, so the IDs in this table are not contiguous.
     * Never work out an ID by adding to a neighbour's value.
     */
    public static int roboto_medium_numbers = 0x7f09000a;
}
