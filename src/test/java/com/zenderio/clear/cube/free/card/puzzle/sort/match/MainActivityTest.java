package com.zenderio.clear.cube.free.card.puzzle.sort.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;
import com.welsalin.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void clearMessages() {
        UnityPlayer.sentMessages.clear();
    }

    static List<String> messages(String method) {
        List<String> out = new ArrayList<>();
        for (String[] m : UnityPlayer.sentMessages) {
            if (m[1].equals(method)) out.add(m[0] + ":" + m[2]);
        }
        return out;
    }

    @Test
    public void launchShowsNoticeCreatesPlayerAndUrgentChannel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(ShadowToast.getLatestToast());
        assertSame(activity, UnityPlayer.currentActivity);
        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel(activity.getString(com.zenderio.clear.cube.free.card.puzzle.sort.match.res.R$string.notification_channel_urgent));
        assertEquals("Card Puzzle", channel.getName().toString());
        assertEquals(5, channel.getImportance());
    }

    @Test
    public void laterLaunchLeavesExistingChannelAlone() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel("urgent", "earlier", 3));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("earlier", nm.getNotificationChannel("urgent").getName().toString());
    }

    @Test
    public void deeplinkWithSendFeedbackReachesManagers() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/app/sendfeedback?id=7"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertEquals(List.of("Managers:https://example.test/app/sendfeedback?id=7"), messages("HandleDeeplink"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/other")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/sendfeedback")));
        assertEquals(List.of("Managers:https://example.test/app/sendfeedback?id=7",
                "Managers:https://example.test/sendfeedback"), messages("HandleDeeplink"));
    }

    @Test
    public void signInResultIsRoutedOnlyForItsRequestCode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleSignIn.signIn(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The account picker that One Tap opened answers with the local account.
        shadowOf(activity).getLastIntentSenderRequest().send();
        Intent picked = shadowOf(activity).getNextStartedActivity();
        activity.onActivityResult(7, Activity.RESULT_OK, picked);
        assertTrue(messages("GoogleSignInRsp").isEmpty());
        activity.onActivityResult(GoogleSignIn.REQUEST_CODE, Activity.RESULT_OK, picked);
        activity.onActivityResult(GoogleSignIn.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        List<String> rsp = messages("GoogleSignInRsp");
        assertEquals(2, rsp.size());
        assertTrue(rsp.get(0).startsWith("WelsaLinCallBridge:") && rsp.get(0).length() > 40);
        assertEquals("WelsaLinCallBridge:", rsp.get(1));
    }

    @Test
    public void touchesReachActivityAndDestroyQuitsPlayer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        long now = SystemClock.uptimeMillis();
        final boolean[] touched = {false};
        UnityPlayer player = (UnityPlayer) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        player.setOnTouchListener((v, e) -> touched[0] = true);
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        assertTrue(touched[0]);
        player.addView(new android.view.View(activity));
        controller.pause().stop().destroy();
        assertEquals(0, player.getChildCount());
        assertTrue(player.hasQuit());
    }
}
