package com.zenderio.clear.cube.free.card.puzzle.sort.match.res;

/**
 * notification_channel_urgent also serves as the notification channel id.
 */
public final class R$string
{
  public static int game_services_app_id = 2131951909;
  public static int notification_channel_urgent = 2131952108;
  public static int shortcut_message_heart = 2131952186;
  public static int shortcut_message_mail = 2131952187;
}
