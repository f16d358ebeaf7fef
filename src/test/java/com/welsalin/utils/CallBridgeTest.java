package com.welsalin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zenderio.clear.cube.free.card.puzzle.sort.match.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class CallBridgeTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void install(String pkg, String scheme) {
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void facebookLinksOpenTheAppElseTheWebPage() {
        CallBridge.openFbPage("1234", "cardpuzzle");
        assertNull(started()); // only this app (its https deeplink) handles the page

        install("org.example.browser", "https");
        CallBridge.openFbPage("1234", "cardpuzzle");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent page = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("https://www.facebook.com/cardpuzzle", page.getDataString());
        assertEquals("org.example.browser", page.getPackage()); // this app is left out

        CallBridge.openFbGroup("987");
        assertEquals("https://www.facebook.com/groups/987", started().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getDataString());

        install("com.facebook.katana", "fb");
        CallBridge.openFbGroup("987");
        assertEquals("fb://group/987", started().getDataString());
        CallBridge.openFbPage("1234", "cardpuzzle");
        assertEquals("fb://page/1234", started().getDataString());
    }

    @Test
    public void deviceNameDropsARepeatedManufacturer() {
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 8");
        assertEquals("google pixel 8", CallBridge.getDeviceName());
        ShadowBuild.setModel("Google Pixel 8");
        assertEquals("google pixel 8", CallBridge.getDeviceName());
    }
}
