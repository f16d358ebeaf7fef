// Stand-in base of AppLovin MAX's full-screen ads: a load fills after a main-looper post unless `fill` is off; a show displays, pays, closes.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class MaxFullscreenAd {
    /** Fill switch of every MAX stand-in load. */
    public static volatile boolean fill = true;
    /** Revenue in USD of each stand-in impression. */
    public static volatile double revenue = 0.001;

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int serial;

    final String adUnitId;
    final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    private final Map<String, Object> extras = new HashMap<>();

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    static MaxAd newAd(MaxAdFormat format, String adUnitId) {
        return new MaxAd(format, adUnitId, "AppLovin", "stand-in-" + (++serial), revenue,
                new MaxAdWaterfallInfo("Default Waterfall", Collections.singletonList("AppLovin"), 1));
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        extras.put(key, value);
    }

    public Object getLocalExtraParameter(String key) {
        return extras.get(key);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
        MAIN.post(() -> {
            if (listener == null) return;
            if (fill) {
                loaded = newAd(format, adUnitId);
                listener.onAdLoaded(loaded);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            }
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        MaxAd ad = loaded;
        loaded = null;
        MAIN.post(() -> {
            if (listener == null) return;
            if (ad == null) {
                listener.onAdDisplayFailed(null, new MaxError(-23, "Attempting to show ad that is not ready"));
                return;
            }
            ad.setPlacement(placement);
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            onShown(ad);
            listener.onAdHidden(ad);
        });
    }

    /** Between display and close: a rewarded ad grants its reward here. */
    void onShown(MaxAd ad) {
    }

    public void destroy() {
        loaded = null;
        listener = null;
        revenueListener = null;
    }
}
