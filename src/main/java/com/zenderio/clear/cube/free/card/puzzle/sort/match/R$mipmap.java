package com.zenderio.clear.cube.free.card.puzzle.sort.match;

/**
 * Launcher icon ids must match the packaged resource table.
 */
public final class R$mipmap
{
  public static int app_icon = 2131755008;
  public static int app_icon_round = 2131755009;
  public static int ic_launcher_background = 2131755013;
  public static int ic_launcher_foreground = 2131755014;
}
