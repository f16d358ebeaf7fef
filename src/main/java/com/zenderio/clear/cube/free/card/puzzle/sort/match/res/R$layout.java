package com.zenderio.clear.cube.free.card.puzzle.sort.match.res;

public final class R$layout
{
  /**
   * The ad-loading layout id must match the packaged resource table.
   */
  public static int open_ad_loading = 2131558849;
}
