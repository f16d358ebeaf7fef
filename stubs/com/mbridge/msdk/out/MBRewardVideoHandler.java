// Stand-in for the Mintegral SDK: a rewarded video; loads fill after a post unless the fill switch is off, a show displays, then closes rewarded.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeStandIn;

public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private volatile boolean ready;
    private int mute;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int mute) {
        this.mute = mute;
    }

    public void load() {
        MBridgeStandIn.post(() -> {
            if (!MBridgeStandIn.fill) {
                listener.onVideoLoadFail(ids, "no fill");
                return;
            }
            ready = true;
            listener.onVideoLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        boolean wasReady = ready;
        ready = false;
        MBridgeStandIn.post(() -> {
            if (!wasReady) {
                listener.onShowFail(ids, "not ready");
                return;
            }
            listener.onAdShow(ids);
            if (MBridgeStandIn.clickOnShow) listener.onVideoAdClicked(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }

    public void clearVideoCache() {
        ready = false;
    }
}
