package com.zenderio.clear.cube.free.card.puzzle.sort.match.res;

/**
 * View ids must match the ids used in packaged layouts.
 */
public final class R$id
{
  public static int anchor = 2131361901;
  public static int loading = 2131362627;
  public static int man = 2131362631;
}
