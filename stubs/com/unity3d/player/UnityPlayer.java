// Stand-in for the Unity engine's player view (the engine itself is not here). It keeps the current
// activity and prints each UnitySendMessage, so a run shows what the game scripts would receive.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Every message sent so far, as {object, method, text}. */
    public static final List<String[]> sentMessages = new ArrayList<>();

    private boolean quit;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String method, String text) {
        synchronized (sentMessages) {
            sentMessages.add(new String[]{gameObject, method, text});
        }
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + text + ")");
    }

    public void quit() {
        quit = true;
    }

    public boolean hasQuit() {
        return quit;
    }
}
