package com.zenderio.clear.cube.free.card.puzzle.sort.match;

/**
 * String ids here must match the packaged resource table.
 */
public final class R$string
{
  public static int app_name = 2131951658;
  public static int game_view_content_description = 2131951910;
}
