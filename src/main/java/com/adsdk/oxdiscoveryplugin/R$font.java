/*
 * Gives each font resource name a fixed int identifier in a static field, set by the static block
 * the first time the class is used.
 */
package com.adsdk.oxdiscoveryplugin;

public final class R$font {
   public static int monetization_ads_internal_font_bold;
   public static int monetization_ads_internal_font_light;
   public static int monetization_ads_internal_font_medium;
   public static int monetization_ads_internal_font_regular;
   public static int monetization_ads_internal_font_text_bold;
   public static int monetization_ads_internal_font_text_light;
   public static int monetization_ads_internal_font_text_medium;
   public static int monetization_ads_internal_font_text_regular;
   public static int monetization_ads_internal_font_text_regular_italic;
   public static int roboto_medium_numbers;

   static {
      // Values rise by one from 2131296256 across the nine monetization_ads_internal_font_
      // entries, ending at 2131296264.
      monetization_ads_internal_font_bold = 2131296256;
      monetization_ads_internal_font_light = 2131296257;
      monetization_ads_internal_font_medium = 2131296258;
      monetization_ads_internal_font_regular = 2131296259;
      monetization_ads_internal_font_text_bold = 2131296260;
      monetization_ads_internal_font_text_light = 2131296261;
      monetization_ads_internal_font_text_medium = 2131296262;
      monetization_ads_internal_font_text_regular = 2131296263;
      monetization_ads_internal_font_text_regular_italic = 2131296264;
      // roboto_medium_numbers gets 2131296266, not 2131296265, so the one value between the last
      // monetization font and this one is held by no field here.
      roboto_medium_numbers = 2131296266;
   }
}
