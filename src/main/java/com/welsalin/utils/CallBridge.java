package com.welsalin.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;

import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class CallBridge {
    public static final String GAME_OBJECT_NAME = "WelsaLinCallBridge";

    public static void SendGoogleSignInRsp(String jsonRsp) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "GoogleSignInRsp", jsonRsp);
    }

    public static void launchIntent(Intent intent) {
        try {
            List<Intent> allIntents = new ArrayList<>();
            Set<String> allPackages = new HashSet<>();

            Activity activity = UnityPlayer.currentActivity;
            PackageManager pm = activity.getPackageManager();
            for (ResolveInfo res : pm.queryIntentActivities(intent, 0)) {
                if (!res.activityInfo.packageName.equals(activity.getPackageName())) {
                    Intent targetedIntent = new Intent(intent);
                    targetedIntent.setPackage(res.activityInfo.packageName);
                    allPackages.add(res.activityInfo.packageName);
                    allIntents.add(targetedIntent);
                }
            }

            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri != null && !allPackages.isEmpty()) {
                if (allPackages.contains(ri.activityInfo.packageName)) {
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
                } else {
                    Intent chooser = Intent.createChooser(allIntents.remove(0), "");
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[0]));
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, chooser);
                }
            }
        } catch (Exception e) {
            Log.e("Sugars", "startActivity", e);
        }
    }

    public static void openFbPage(final String nativePageId, final String webPageId) {
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            final PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
            final Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
            final String facebookIntentUri = "fb://page/" + nativePageId;
            facebookIntent.setData(Uri.parse(facebookIntentUri));
            final List<ResolveInfo> activityList = packageManager.queryIntentActivities(facebookIntent, 0);

            if (activityList.isEmpty()) {
                final String webPageUrl = "https://www.facebook.com/" + webPageId;
                facebookIntent.setData(Uri.parse(webPageUrl));
                launchIntent(facebookIntent);
            } else {
                launchIntent(facebookIntent);
            }
        });
    }

    public static void openFbGroup(final String groupId) {
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            final PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
            final Intent facebookIntent = new Intent(Intent.ACTION_VIEW);

            final String facebookIntentUri = "fb://group/" + groupId;
            final Uri facebookIntentUriParsed = Uri.parse(facebookIntentUri);
            facebookIntent.setData(facebookIntentUriParsed);

            final List<ResolveInfo> activityList = packageManager.queryIntentActivities(facebookIntent, 0);
            if (activityList.isEmpty()) {
                final String webSiteUrl = "https://www.facebook.com/groups/" + groupId;
                facebookIntent.setData(Uri.parse(webSiteUrl));
                launchIntent(facebookIntent);
            } else
                launchIntent(facebookIntent);
        });
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model.toLowerCase();
        } else {
            return (manufacturer + " " + model).toLowerCase();
        }
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }
}
