package com.zenderio.clear.cube.free.card.puzzle.sort.match.res;

/**
 * Drawable ids, including the notification icon, must match packaged resources.
 */
public final class R$drawable
{
  public static int ic_notify = 2131231276;
  public static int img_device_heart = 2131231292;
  public static int img_device_mail = 2131231293;
  public static int loading = 2131231295;
}
