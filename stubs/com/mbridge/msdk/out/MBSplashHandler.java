// Stand-in for the Mintegral SDK: a splash (app-open) ad, loaded plainly or by a bid token for its unit; a show puts a plain placeholder into the container, displays, then dismisses.
package com.mbridge.msdk.out;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeStandIn;

public class MBSplashHandler {
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private volatile boolean ready;

    public MBSplashHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        MBridgeStandIn.post(() -> {
            if (!MBridgeStandIn.fill) {
                loadListener.onLoadFailed(ids, "no fill", 1);
                return;
            }
            ready = true;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public void preLoadByToken(String token) {
        if (!MBridgeStandIn.redeem(token, ids.getUnitId())) throw new IllegalArgumentException("bad bid token");
        preLoad();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReady(String token) {
        return ready;
    }

    public void show(ViewGroup container) {
        boolean wasReady = ready;
        ready = false;
        MBridgeStandIn.post(() -> {
            if (!wasReady) {
                showListener.onShowFailed(ids, "not ready");
                return;
            }
            TextView splash = new TextView(container.getContext());
            splash.setText("Ad");
            splash.setTextColor(Color.WHITE);
            splash.setBackgroundColor(Color.rgb(40, 60, 120));
            container.addView(splash);
            showListener.onShowSuccessed(ids);
            if (MBridgeStandIn.clickOnShow) showListener.onAdClicked(ids);
            showListener.onDismiss(ids, 1);
        });
    }

    public void show(ViewGroup container, String token) {
        show(container);
    }

    public void onDestroy() {
        ready = false;
    }
}
