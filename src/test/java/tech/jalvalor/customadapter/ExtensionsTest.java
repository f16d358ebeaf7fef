package tech.jalvalor.customadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.cache.AdCache;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.jalvalor.core_sdk.ads.nativeads.CrackleGamNativeAdView;
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd;
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbBannerView;
import tech.jalvalor.s10.ZZS10;

/** The Google Ad Manager helpers on the ad views that hold Crackle ads. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionsTest {
    private static NativeAd nativeAd(String responseId, String adapter) {
        return new NativeAd() {
            @Override public ResponseInfo getResponseInfo() { return new ResponseInfo(responseId, adapter); }
        };
    }

    @Test
    public void theHelpersDestroyAndRenderTheCrackleAdsInAdManagerViews() {
        Context context = RuntimeEnvironment.getApplication();
        AdCache.INSTANCE.getSsps().put("10", ZZS10.Companion.getInstance());

        CrackleRtbBannerView banner = new CrackleRtbBannerView(context);
        banner.addView(new View(context));
        FrameLayout container = new FrameLayout(context);
        container.addView(banner);
        AdManagerAdView adManagerView = new AdManagerAdView(context);
        adManagerView.addView(container);
        Extensions.Helper.INSTANCE.destroyCrackleAd(adManagerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.getChildCount());

        CrackleGamNativeAdView.INSTANCE.getNativeAds().put("response-1", new CrackleNativeAd(new Object(), "10", new Object(),
                "Title", "Body", "Install", 4.5, "Advertiser", "", null, null, null, null, null, null, false));
        NativeAdView nativeAdView = new NativeAdView(context);
        TextView headline = new TextView(context);
        nativeAdView.addView(headline);
        nativeAdView.setHeadlineView(headline);
        Extensions.Helper.INSTANCE.setCrackleNativeAd(nativeAdView, context, nativeAd("response-1", "com.example.OtherAdapter"), 0);
        assertSame(headline, nativeAdView.getChildAt(0));

        NativeAd crackleAd = nativeAd("response-1", "tech.jalvalor.customadapter.CrackleMediationAdapter");
        Extensions.Helper.INSTANCE.setCrackleNativeAd(nativeAdView, context, crackleAd, 0);
        assertEquals(1, nativeAdView.getChildCount());
        assertTrue(nativeAdView.getChildAt(0) instanceof FrameLayout);

        Extensions.Helper.INSTANCE.destroyCrackleAd(crackleAd);
        assertFalse(CrackleGamNativeAdView.INSTANCE.getNativeAds().containsKey("response-1"));
        AdCache.INSTANCE.getSsps().remove("10");
    }
}
