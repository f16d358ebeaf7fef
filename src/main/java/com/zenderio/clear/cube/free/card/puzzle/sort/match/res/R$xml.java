package com.zenderio.clear.cube.free.card.puzzle.sort.match.res;

public final class R$xml
{
  /**
   * Network security config and shortcuts ids must match packaged resources.
   */
  public static int network_security_config = 2132148228;
  public static int shortcuts = 2132148229;
}
