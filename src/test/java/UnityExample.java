import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.adsdk.android.ads.OxAdjustTokens;
import com.adsdk.android.ads.events.OxAdjustEventTracker;
import com.adsdk.android.ads.gdpr.GDPRTool;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.LocalPlayStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.iabtcf.encoder.TCStringEncoder;
import com.prilaren.firebase.plugin.OxFirebasePlugin;
import com.prilaren.oxforunity.UnityAdManager;
import com.prilaren.pubmatic.adapter.PubMaticManager;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.POBAdFormat;
import com.pubmatic.sdk.openwrap.core.signal.POBALMAXSignalGenerator;
import com.pubmatic.sdk.openwrap.core.signal.POBSignalConfig;
import com.welsalin.ad.TAPlugin;
import com.welsalin.iap.GooglePay;
import com.welsalin.nativewebview.NativeWebViewHelper;
import com.welsalin.pgs.GoogleGameService;
import com.welsalin.signin.GoogleSignIn;
import com.welsalin.utils.AdUtils;
import com.welsalin.utils.CallBridge;

import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * The Unity example: plays the game scripts' part against the running MainActivity. It calls the
 * plug-ins as the C# scripts would; each callback shows as a printed UnitySendMessage line.
 * Run it through the start: {@code mvn -q test -Dtest=StartApp}.
 */
public final class UnityExample {
    static void play(Activity activity) {
        plugins(activity);
        adSdk(activity);
        adFormats(activity);
        partners(activity);
    }

    /** Purchases, Play Games, sign-in, web view, links. */
    static void plugins(Activity activity) {
        System.out.println("Device: " + CallBridge.getDeviceName() + ", time zone " + CallBridge.getTimeZone());
        // The local Play Store's catalogue for this run; it answers every purchase unpaid.
        LocalPlayStore.addProduct("coins_100", BillingClient.ProductType.INAPP, "USD", 990_000L);
        GooglePay.initialize(activity, activity.getPackageName());
        GooglePay.loadProducts("{\"coins_100\":0}");
        idle();
        System.out.println("Price of coins_100: " + GooglePay.getPrice("coins_100"));
        GooglePay.pay("coins_100", "shop");
        GooglePay.restore();
        idle();

        GoogleGameService.initialize(activity, signedIn -> System.out.println("Play Games signed in: " + signedIn));
        GoogleGameService.signIn(signedIn -> System.out.println("Play Games sign-in: " + signedIn));
        idle();
        GoogleGameService.saveGameData(3, "level=3".getBytes(StandardCharsets.UTF_8),
                code -> System.out.println("Saved game: code " + code));
        idle();
        GoogleGameService.loadGameData((code, progress, data) -> System.out.println("Loaded game: code " + code
                + ", progress " + progress + ", " + new String(data, StandardCharsets.UTF_8)));
        GoogleGameService.unlockAchievement("first_win");
        GoogleGameService.showAchievementUI();
        idle();
        System.out.println("Started: " + shadowOf(activity).getNextStartedActivity());

        GoogleSignIn.signIn(activity);
        idle();
        ShadowActivity.IntentSenderRequest picker = shadowOf(activity).getLastIntentSenderRequest();
        picker.send(); // the player picks the device's account
        shadowOf(activity).callOnActivityResult(picker.requestCode, Activity.RESULT_OK, shadowOf(activity).getNextStartedActivity());
        GoogleSignIn.signOut(activity);
        shadowOf(activity).clearNextStartedActivities();

        NativeWebViewHelper.openWebView("https://example.test/help");
        idle();
        System.out.println("Started: " + shadowOf(activity).getNextStartedActivity());
        CallBridge.openFbPage("1234", "cardpuzzle");
        idle();
        System.out.println("Facebook page: " + shadowOf(activity).getNextStartedActivity()); // null: no app but this one
    }

    /** The Ox ad SDK through UnityAdManager: init, settings, consent. */
    static void adSdk(Activity activity) {
        Object ads = UnityAdManager.getInstance();
        unity(ads, "setAdjustTokens", new OxAdjustTokens.Builder().tokenOfTotalAdsRevenue001("local-token")
                .tokenOfAdImpressionRevenue("local-impression-token").build());
        unity(ads, "setDayCountSinceInstall", 0);
        unity(ads, "initializeConsent", GDPRTool.MAX, "local-app-id");
        unity(ads, "initializeSdkWithPlatform", 0);
        idle();
        unity(ads, "setMute", true);
        unity(ads, "setUserId", "player-1");
        unity(ads, "setGameLevel", 3);
        unity(ads, "trackEvent", "Level_Complete", new Bundle());
        System.out.println(unity(ads, "getSdkVersion") + ", platform " + unity(ads, "currentMediationPlatform")
                + ", lifetime ad value " + unity(ads, "getLtAdValue") + ", SDK events " + unity(ads, "getFrequencyOfEvent", 1)
                + ", consent dialog shown " + unity(ads, "showConsentDialog", false));
        awaitCallbacks();
    }

    /** The Ox ad SDK's formats through UnityAdManager. */
    static void adFormats(Activity activity) {
        Object ads = UnityAdManager.getInstance();
        unity(ads, "loadInterstitial", "inter-unit", "level_end");
        unity(ads, "loadRewardedAd", "rv-unit", "shop");
        unity(ads, "loadOpenAd", "open-unit", "launch");
        unity(ads, "loadBanner", "banner-unit", 1, "home");
        unity(ads, "loadMrec", "mrec-unit", 6, "pause");
        awaitCallbacks();
        System.out.println("Ready: interstitial " + unity(ads, "isInterstitialReady", "inter-unit")
                + ", rewarded " + unity(ads, "isRewardedReady", "rv-unit") + ", open " + unity(ads, "isOpenAdReady", "open-unit"));
        unity(ads, "notifyShowingLimitation", "inter-unit", "level_gate", "every 2 levels");
        unity(ads, "showInterstitial", "inter-unit", "level_end");
        unity(ads, "showRewardedAd", "rv-unit", "shop");
        unity(ads, "showOpenAd", "open-unit", "launch");
        unity(ads, "showBanner", "banner-unit", "home");
        unity(ads, "setBannerAutoRefresh", "banner-unit", false);
        unity(ads, "showMrec", "mrec-unit", "pause");
        awaitCallbacks();
        System.out.println("Banner height: " + AdUtils.getBannerHeight(activity) + " dp");
        unity(ads, "hideMrec", "mrec-unit");
        unity(ads, "destroyBanner", "banner-unit");
        unity(ads, "destroyMrec", "mrec-unit");
        unity(ads, "destroyInterstitial", "inter-unit");
        awaitCallbacks();
    }

    /** ThinkingData, Firebase, Adjust, PubMatic. */
    static void partners(Activity activity) {
        TAPlugin.initialize(activity, "ta-app-id");
        Object ads = UnityAdManager.getInstance();
        unity(ads, "loadInterstitial", "inter-ta", "level_end");
        awaitCallbacks();
        unity(ads, "showInterstitial", "inter-ta", "level_end"); // OnAdImpressionRevenue; TA track
        awaitCallbacks();
        OxFirebasePlugin.INSTANCE.getFirebaseId(activity);
        idle();
        System.out.println("Firebase id: " + OxFirebasePlugin.INSTANCE.getFirebaseId(activity));
        OxFirebasePlugin.INSTANCE.logTCFConsent(activity, TCStringEncoder.newBuilder().version(2).tcfPolicyVersion(4)
                .consentLanguage("EN").publisherCC("DE").addPubPurposesConsent(1).addPubPurposesConsent(7).encode());
        System.out.println("Firebase consent: " + FirebaseAnalytics.getInstance(activity).consent);
        System.out.println("Adjust network: " + OxAdjustEventTracker.getInstance().getNetworkByAttribution());
        System.out.println("Adjust received: " + com.adjust.sdk.Adjust.trackedEvents);
        PubMaticManager.INSTANCE.init(activity);
        System.out.println("OpenWrap store URL: " + OpenWrapSDK.applicationInfo.getStoreURL());
        System.out.println("OpenWrap MREC signal: " + new POBALMAXSignalGenerator()
                .generateSignal(activity, new POBSignalConfig(POBAdFormat.MREC)));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a method as Unity's AndroidJavaObject does: by name, whatever its access. */
    static Object unity(Object target, String method, Object... args) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(target instanceof Class ? null : target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(method, e);
                }
            }
        }
        throw new IllegalArgumentException("no method " + method);
    }

    /** UnityAdManager sends its callbacks from a thread pool: gives them a moment to arrive. */
    static void awaitCallbacks() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        idle();
    }
}
