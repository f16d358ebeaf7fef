/*
 * Gives each interpolator resource name a fixed int identifier, held in a static field and set by
 * the static block on the class's first use. The 18 values run with no gaps from 2131492864 for
 * btn_checkbox_checked_mtrl_animation_interpolator_0 to 2131492881 for mtrl_linear_out_slow_in.
 */
package com.adsdk.oxdiscoveryplugin;

/**
 * The fields are non-final, so callers read them from this class at run time instead of holding
 * copied constants.
 */
public final class R$interpolator {
   public static int btn_checkbox_checked_mtrl_animation_interpolator_0;
   public static int btn_checkbox_checked_mtrl_animation_interpolator_1;
   public static int btn_checkbox_unchecked_mtrl_animation_interpolator_0;
   public static int btn_checkbox_unchecked_mtrl_animation_interpolator_1;
   public static int btn_radio_to_off_mtrl_animation_interpolator_0;
   public static int btn_radio_to_on_mtrl_animation_interpolator_0;
   /**
    * fast_out_slow_in and mtrl_fast_out_slow_in are different entries, 2131492870 and 2131492879,
    * so choosing one name over the other picks a different identifier.
    */
   public static int fast_out_slow_in;
   public static int m3_sys_motion_easing_emphasized;
   public static int m3_sys_motion_easing_emphasized_accelerate;
   public static int m3_sys_motion_easing_emphasized_decelerate;
   public static int m3_sys_motion_easing_linear;
   public static int m3_sys_motion_easing_standard;
   public static int m3_sys_motion_easing_standard_accelerate;
   public static int m3_sys_motion_easing_standard_decelerate;
   public static int mtrl_fast_out_linear_in;
   public static int mtrl_fast_out_slow_in;
   public static int mtrl_linear;
   public static int mtrl_linear_out_slow_in;

   static {
      // Numbering follows the alphabetical field order, so the _0 and _1 checkbox entries are
      // adjacent: 2131492864, then 2131492865.
      btn_checkbox_checked_mtrl_animation_interpolator_0 = 2131492864;
      btn_checkbox_checked_mtrl_animation_interpolator_1 = 2131492865;
      btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 2131492866;
      btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 2131492867;
      btn_radio_to_off_mtrl_animation_interpolator_0 = 2131492868;
      btn_radio_to_on_mtrl_animation_interpolator_0 = 2131492869;
      fast_out_slow_in = 2131492870;
      m3_sys_motion_easing_emphasized = 2131492871;
      m3_sys_motion_easing_emphasized_accelerate = 2131492872;
      m3_sys_motion_easing_emphasized_decelerate = 2131492873;
      m3_sys_motion_easing_linear = 2131492874;
      m3_sys_motion_easing_standard = 2131492875;
      m3_sys_motion_easing_standard_accelerate = 2131492876;
      m3_sys_motion_easing_standard_decelerate = 2131492877;
      mtrl_fast_out_linear_in = 2131492878;
      mtrl_fast_out_slow_in = 2131492879;
      mtrl_linear = 2131492880;
      mtrl_linear_out_slow_in = 2131492881;
   }
}
