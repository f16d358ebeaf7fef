package com.adsdk.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.adsdk.core.LocalPrefs;
import com.adsdk.core.OxTestSupport;
import com.prilaren.ad.config.OxRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OxAdSdkManagerTest {

    @Test
    public void aCallMadeWhileTheBackendIsInitializingIsToldOnceItIsReady() {
        Activity activity = OxTestSupport.start();
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        OxAdSdkManager.getInstance().initialize(activity, 0, first::incrementAndGet);
        OxAdSdkManager.getInstance().initialize(activity, 0, second::incrementAndGet);
        assertEquals(0, first.get() + second.get());
        OxTestSupport.idle();
        assertEquals(1, first.get());
        assertEquals(1, second.get());
    }

    @Test
    public void aRestrictionFetchedBeforeTheSdkIsReadyIsKeptOnceItIs() {
        Activity activity = OxTestSupport.start();
        String restrict = "{\"inter\":{\"min_memory\":512}}";
        OxRemoteConfig.getInstance().onFetchCompleted(activity, Collections.singletonMap("Ox_Restrict", restrict));
        assertNull(LocalPrefs.getInstance().getAdRestrict());
        OxTestSupport.idle();

        OxTestSupport.newProcess();
        OxAdSdkManager.getInstance().initialize(activity, null);
        assertEquals(restrict, LocalPrefs.getInstance().getAdRestrict());
    }
}
