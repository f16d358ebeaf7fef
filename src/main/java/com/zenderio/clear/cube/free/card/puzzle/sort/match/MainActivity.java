package com.zenderio.clear.cube.free.card.puzzle.sort.match;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;


import com.android.support.Main;
import com.google.firebase.MessagingUnityPlayerActivity;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.welsalin.signin.GoogleSignIn;
import com.ixberex.LibraryLoader;
import com.unity3d.player.UnityPlayer;

public class MainActivity
  extends MessagingUnityPlayerActivity
{
  /**
   * Channels exist only on API 26 and up, so older devices get nothing. If the channel already
   * exists, it is left untouched rather than recreated.
   */
  private void createNotificationChannel()
  {
    if (Build.VERSION.SDK_INT >= 26)
    {
      NotificationManager localNotificationManager = (NotificationManager)getSystemService("notification");
      if (localNotificationManager != null)
      {
        // This string is both the lookup key and the id passed when creating the channel.
        Object localObject = getString(com.zenderio.clear.cube.free.card.puzzle.sort.match.res.R$string.notification_channel_urgent);
        if (localNotificationManager.getNotificationChannel((String)localObject) != null)
        {
          logMessage("notification channel exists");
          return;
        }
        localObject = new NotificationChannel((String)localObject, getAppLabel(this), 5);
        localNotificationManager.createNotificationChannel((NotificationChannel)localObject);
      }
    }
  }
  
  /**
   * Only URIs with a "sendfeedback" path segment are forwarded whole to the Unity "Managers"
   * object. A null intent or URI is ignored.
   */
  private void handleDeeplink(Intent paramIntent)
  {
    if (paramIntent != null)
    {
      Uri data = paramIntent.getData();
      if ((data != null) && (data.getPathSegments().contains("sendfeedback"))) {
        UnityPlayer.UnitySendMessage("Managers", "HandleDeeplink", data.toString());
      }
    }
  }
  
  private static void logMessage(String paramString) {}
  
  /**
   * Returns the app's display label, or an empty string if the package lookup fails.
   */
  public static CharSequence getAppLabel(Context paramContext)
  {
    try
    {
      PackageManager localPackageManager = paramContext.getPackageManager();
      return localPackageManager.getApplicationInfo(paramContext.getPackageName(), 0).loadLabel(localPackageManager);
    }
    catch (PackageManager.NameNotFoundException localException)
    {
      localException.printStackTrace();
    }
    return "";
  }
  
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Reports every touch before normal dispatch, and the superclass result is returned unchanged.
    DetectTouchUtils.activityOnTouch("com.google.firebase.messaging", event);
    return super.dispatchTouchEvent(event);
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 100 is routed to sign-in, so other results stop here.
    if (requestCode == GoogleSignIn.REQUEST_CODE) {
      GoogleSignIn.handleActivityResult(this, data);
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // Both calls run before the superclass onCreate.
    Main.Start(this);
    LibraryLoader.DoSmth(this);
    super.onCreate(savedInstanceState);
    createNotificationChannel();
    // Covers the launch intent, and later intents arrive through onNewIntent.
    handleDeeplink(getIntent());
  }
  
  public void onDestroy()
  {
    try
    {
      // The player's views are removed and the player is quit before the superclass teardown.
      mUnityPlayer.removeAllViews();
      mUnityPlayer.quit();
      super.onDestroy();
      return;
    }
    catch (Exception localException) {}
  }
  
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    handleDeeplink(intent);
  }
}
