// Stand-in for the Mintegral SDK: a banner view; a load (plain or by a bid token for its unit) fills with a plain placeholder, which logs one impression once on screen.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeStandIn;

public class MBBannerView extends RelativeLayout {
    private MBridgeIds ids;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean impressionLogged;
    private int refreshTime;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRefreshTime(int seconds) {
        refreshTime = seconds;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBridgeStandIn.post(() -> {
            if (listener == null) return;
            if (!MBridgeStandIn.fill) {
                listener.onLoadFailed(ids, "no fill");
                return;
            }
            TextView banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.rgb(40, 60, 120));
            banner.setOnClickListener(v -> {
                if (listener != null) listener.onClick(ids);
            });
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded = true;
            listener.onLoadSuccessed(ids);
            if (isAttachedToWindow()) logImpression();
        });
    }

    public void loadFromBid(String token) {
        if (!MBridgeStandIn.redeem(token, ids.getUnitId())) throw new IllegalArgumentException("bad bid token");
        load();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) MBridgeStandIn.post(this::logImpression);
    }

    private void logImpression() {
        if (impressionLogged || listener == null) return;
        impressionLogged = true;
        listener.onLogImpression(ids);
    }

    public void release() {
        listener = null;
        loaded = false;
        removeAllViews();
    }
}
