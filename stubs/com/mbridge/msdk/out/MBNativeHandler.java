// Stand-in for the Mintegral SDK: a native ad; a load fills with one placeholder campaign, registered views click and log one impression.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.mbridge.msdk.MBridgeStandIn;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;
    private boolean impressionLogged;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBridgeStandIn.post(() -> {
            if (listener == null) return;
            if (!MBridgeStandIn.fill) {
                listener.onAdLoadError("no fill");
                return;
            }
            Campaign campaign = new Campaign("Ad " + properties.get("unit_id"), "A placeholder native ad", "Install",
                    4.5, new ColorDrawable(Color.rgb(230, 120, 30)), new ColorDrawable(Color.rgb(40, 60, 120)));
            listener.onAdLoaded(Collections.singletonList(campaign), 0);
        });
    }

    public void registerView(View view, Campaign campaign) {
        registerView(view, Collections.singletonList(view), campaign);
    }

    public void registerView(View view, List<View> clickableViews, Campaign campaign) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick(campaign);
            });
        }
        if (view.isAttachedToWindow()) {
            MBridgeStandIn.post(this::logImpression);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    MBridgeStandIn.post(MBNativeHandler.this::logImpression);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void logImpression() {
        if (impressionLogged || listener == null) return;
        impressionLogged = true;
        listener.onLoggingImpression(0);
    }

    public void release() {
        listener = null;
    }
}
