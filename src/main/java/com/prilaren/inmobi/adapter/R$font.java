/*
 * Holds IDs of font resources, which ResourcesCompat.getFont, or Resources.getFont from API 26,
 * turns into Typeface objects.
 */
package com.prilaren.inmobi.adapter;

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
   * The value jumps from 0x7f090008 to 0x7f09000a, so font IDs are not consecutive.
   */
  public static int roboto_medium_numbers = 0x7f09000a;
}
