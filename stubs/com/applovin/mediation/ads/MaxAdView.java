// Stand-in for AppLovin MAX's banner / MREC view: a load fills a plain placeholder (a tap is a click) and pays; auto refresh reloads every 30 s.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    static final long REFRESH_MILLIS = 30_000;

    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    private boolean autoRefresh = true;
    private MaxAd ad;
    private final Map<String, Object> extras = new HashMap<>();
    private final Runnable refresh = this::loadAd;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        extras.put(key, value);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getAdFormat() {
        return format;
    }

    public void loadAd() {
        MaxFullscreenAd.MAIN.removeCallbacks(refresh);
        MaxFullscreenAd.MAIN.post(() -> {
            if (listener == null) return;
            if (MaxFullscreenAd.fill) {
                ad = MaxFullscreenAd.newAd(format, adUnitId);
                ad.setPlacement(placement);
                removeAllViews();
                TextView creative = new TextView(getContext());
                creative.setText("Ad");
                creative.setGravity(Gravity.CENTER);
                creative.setTextColor(Color.WHITE);
                creative.setBackgroundColor(Color.rgb(0x30, 0x60, 0xA0));
                MaxAd shown = ad;
                creative.setOnClickListener(v -> {
                    if (listener != null) listener.onAdClicked(shown);
                });
                float density = getResources().getDisplayMetrics().density;
                addView(creative, new LayoutParams(Math.round(format.getSize().getWidth() * density),
                        Math.round(format.getSize().getHeight() * density)));
                listener.onAdLoaded(ad);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            }
            if (autoRefresh) MaxFullscreenAd.MAIN.postDelayed(refresh, REFRESH_MILLIS);
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        MaxFullscreenAd.MAIN.removeCallbacks(refresh);
        MaxFullscreenAd.MAIN.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        MaxFullscreenAd.MAIN.removeCallbacks(refresh);
    }

    public void destroy() {
        MaxFullscreenAd.MAIN.removeCallbacks(refresh);
        listener = null;
        revenueListener = null;
        removeAllViews();
    }
}
