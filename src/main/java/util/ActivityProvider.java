package util;

import android.app.Activity;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

/**
 * The activity that hosts the Unity player, and its application context.
 */
public final class ActivityProvider {
    private ActivityProvider() {
    }

    public static Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    public static Context getContext() {
        Activity activity = UnityPlayer.currentActivity;
        return activity == null ? null : activity.getApplicationContext();
    }
}
