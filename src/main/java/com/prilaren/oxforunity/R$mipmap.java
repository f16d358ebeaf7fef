/*
 * Holds resource IDs for mipmap images. The values rise by name but skip numbers: close is
 * 2131755012 and ic_native_inter_close_normal is 2131755015.
 */
package com.prilaren.oxforunity;

public final class R$mipmap {
   
   public static int bg_native_inter_bottom = 2131755010;
   public static int bg_native_inter_top = 2131755011;
   public static int close = 2131755012;
   public static int ic_native_inter_close_normal = 2131755015;
   public static int ic_native_inter_close_pressed = 2131755016;
   public static int mute = 2131755017;
   public static int replay = 2131755018;
   public static int skip = 2131755019;
   public static int unmute = 2131755020;

   public R$mipmap() {
   }
}
