import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.zenderio.clear.cube.free.card.puzzle.sort.match.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches MainActivity as Android would and prints what the game would see.
 * Run with {@code mvn -q test -Dtest=StartApp}, and {@code -Duri=https://host/sendfeedback} for a deeplink.
 * Surefire's default includes skip this class, so CI does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String uri = System.getProperty("uri");
        if (uri != null && !uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        MainActivity activity = controller.get();
        System.out.println("Started " + activity.getClass().getName() + " title=" + MainActivity.getAppLabel(activity));
        System.out.println("Toast: " + (ShadowToast.getLatestToast() != null ? "shown" : "none"));
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        for (NotificationChannel c : nm.getNotificationChannels()) {
            System.out.println("Notification channel: id=" + c.getId() + " name=" + c.getName() + " importance=" + c.getImportance());
        }
        printTree(activity.getWindow().getDecorView(), "");
        System.out.println("UnitySendMessage calls: " + UnityPlayer.sentMessages.size());
        UnityExample.play(activity);
        controller.pause().stop().destroy();
    }

    static void printTree(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " id=" + view.getId()
                + (view.getVisibility() == View.VISIBLE ? " shown" : " hidden"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTree(group.getChildAt(i), indent + "  ");
        }
    }
}
