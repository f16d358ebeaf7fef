package tech.jalvalor.s99;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import tech.jalvalor.core_sdk.AdsError;
import tech.jalvalor.core_sdk.CrackleAd;
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd;
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder;
import tech.jalvalor.core_sdk.core.AdFormat;
import tech.jalvalor.core_sdk.core.Analytics;
import tech.jalvalor.core_sdk.core.CrackleInAppListener;
import tech.jalvalor.core_sdk.listener.CrackleAdListener;
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener;
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener;
import tech.jalvalor.core_sdk.ssp.SSP;

/** A test SSP named "99", found by CrackleSdk as a real adapter is: loads fill at {@code price} and cache through Analytics. */
public class ZZS99 implements SSP {
    public static final Companion Companion = new Companion();
    private static final ZZS99 INSTANCE = new ZZS99();

    public static final class Companion {
        public ZZS99 getInstance() { return INSTANCE; }
    }

    public double price = 3.0;
    public boolean fill = true;
    public int inits;
    public double volume = 1.0;
    public final List<Object> shown = new ArrayList<>();
    public final List<Object> destroyed = new ArrayList<>();
    public final List<String> loads = new ArrayList<>();

    public void reset() {
        price = 3.0; fill = true; shown.clear(); destroyed.clear(); loads.clear();
    }

    @Override public String getName() { return "99"; }
    @Override public String getAdapterVersion() { return "1"; }
    @Override public boolean isCompatibleWithPublisher() { return true; }
    @Override public String getSdkVersion() { return "1"; }
    @Override public boolean isAdAttributionEnabled() { return false; }
    @Override public boolean isInitRequired() { return true; }
    @Override public void registerWebView(WebView webView) { }

    @Override public void init(Context context, String appKey, String classPath, int initDelay, String crackleId, Function0<Unit> callback) {
        inits++;
        callback.invoke();
    }

    @Override public void setAppVolume(Context context, double volume) { this.volume = volume; }
    @Override public boolean isBidSupported() { return false; }
    @Override public boolean isCachingSupported() { return true; }
    @Override public int canPassKeyValueInReporting() { return 0; }
    @Override public void getBid(Context c, String id, AdFormat f, double floor, Map<AdFormat, String> e, boolean d, String p, CrackleInAppListener l) { }
    @Override public boolean canSetFloorPriceProgrammatically() { return true; }
    @Override public boolean isAppOpenSupported() { return false; }
    @Override public boolean isInterstitialSupported() { return true; }
    @Override public boolean isRewardedSupported() { return false; }
    @Override public boolean isRewardedInterstitialSupported() { return false; }
    @Override public boolean isNativeAdSupported() { return true; }
    @Override public boolean isBannerAdSupported(AdFormat adFormat) { return true; }
    @Override public boolean isAddOnAdUnitIdSupported(AdFormat adFormat) { return false; }

    private void cache(Context context, AdFormat format, Object ad, int minutes, String unit, String requestId) {
        loads.add(format.getType() + ":" + unit);
        Analytics.INSTANCE.loadAd(context, "99", format, ad, minutes, unit, new CrackleAd(price, 320, 50), requestId);
    }

    @Override
    public void loadInterstitialAd(Context context, String adUnitId, CrackleAdListener listener, Function0<Unit> a, Function1<? super Double, Unit> o,
                                   double floor, Object bid, Map<AdFormat, String> e, long t, Bundle b, int loadTime, String placementId) {
        if (!fill || price < floor) { listener.onAdFailedToLoad(new AdsError(204, "no fill")); return; }
        cache(context, AdFormat.I.INSTANCE, "interstitial-" + loads.size(), loadTime, placementId, "");
        listener.onAdLoaded(price);
    }

    @Override
    public void showInterstitialAd(Activity activity, Object ad, CrackleAdListener listener, Function0<Unit> c, Function1<? super Double, Unit> o, int d) {
        shown.add(ad);
        listener.onAdDisplayed();
        listener.onAdDismissed();
    }

    @Override public void destroyInterstitialAd(Object ad) { destroyed.add(ad); }

    @Override
    public void loadNativeAd(Context context, String adUnitId, CrackleAdViewAdListener listener, Function0<Unit> a, Function1<? super Double, Unit> o,
                             double floor, Object bid, long t, Bundle b, int loadTime, String placementId, String requestId) {
        if (!fill || price < floor) { listener.onAdFailedToLoad(new AdsError(204, "no fill")); return; }
        CrackleNativeAd ad = new CrackleNativeAd("campaign", "99", this, "Title", "Body", "Install", 4.5, null, null,
                null, null, null, null, null, null, false);
        cache(context, AdFormat.N.INSTANCE, ad, loadTime, placementId, requestId);
        listener.onAdLoaded(price);
    }

    @Override
    public void loadUnifiedAd(Context context, String adUnitId, List<? extends AdFormat> formats, CrackleAdViewAdListener listener,
                              Function0<Unit> a, Function1<? super Double, Unit> o, double floor, Object bid, Map<AdFormat, String> e,
                              long t, Bundle b, int loadTime, boolean debug, String placementId, String addOns, String requestId) {
        if (!fill || price < floor) { listener.onAdFailedToLoad(new AdsError(204, "no fill")); return; }
        cache(context, formats.get(0), new FrameLayout(context), loadTime, placementId, requestId);
        listener.onAdLoaded(price);
    }

    @Override public void destroyNativeAd(CrackleNativeAd ad) { destroyed.add(ad); }
    @Override public void destroyBannerAd(Object any) { destroyed.add(any); }

    @Override public void loadBannerAd(Context c, String id, List<? extends AdFormat> f, CrackleAdViewAdListener l, Function0<Unit> a,
                                       Function1<? super Double, Unit> o, double floor, Object bid, Map<AdFormat, String> e, long t,
                                       Bundle b, int lt, boolean d, String p, String addOn) { }
    @Override public void loadAppOpenAd(Context c, String id, CrackleAdListener l, Function0<Unit> a, Function1<? super Double, Unit> o,
                                        double floor, Object bid, Map<AdFormat, String> e, long t, Bundle b, int lt, String p) { }
    @Override public void showAppOpenAd(Activity ac, Object ad, CrackleAdListener l, Function0<Unit> c, Function1<? super Double, Unit> o, int d) { }
    @Override public void destroyAppOpenAd(Object ad) { }
    @Override public void loadRewardedAd(Context c, String id, CrackleAdListener l, Function0<Unit> a, Function1<? super Double, Unit> o,
                                         double floor, Object bid, Map<AdFormat, String> e, long t, Bundle b, int lt, String p) { }
    @Override public void showRewardedAd(Activity ac, Object ad, CrackleAdListener l, CrackleUserRewardListener r, Function0<Unit> c,
                                         Function1<? super Double, Unit> o, int d) { }
    @Override public void destroyRewardedAd(Object ad) { }
    @Override public void loadRewardedInterstitialAd(Context c, String id, CrackleAdListener l, Function0<Unit> a, Function1<? super Double, Unit> o,
                                                     double floor, Object bid, Map<AdFormat, String> e, long t, Bundle b, int lt, String p) { }
    @Override public void showRewardedInterstitialAd(Activity ac, Object ad, CrackleAdListener l, CrackleUserRewardListener r, Function0<Unit> c,
                                                     Function1<? super Double, Unit> o, int d) { }
    @Override public void destroyRewardedInterstitialAd(Object ad) { }
    @Override public ViewGroup showNativeAd(Context context, CrackleNativeAd ad, CrackleNativeAdViewBinder binder) { return new FrameLayout(context); }
    @Override public ViewGroup showMaxNativeAd(Context context, CrackleNativeAd ad, View main, ViewGroup container, View media, List<? extends View> clickable) {
        return container;
    }
}
