// Stand-in for the Mintegral SDK: an interstitial bought through a bid; it loads by a bid token for its unit, else behaves as the plain one.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeStandIn;

public class MBBidNewInterstitialHandler extends MBNewInterstitialHandler {
    private final String unitId;

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
        this.unitId = unitId;
    }

    public void loadFromBid(String token) {
        if (!MBridgeStandIn.redeem(token, unitId)) throw new IllegalArgumentException("bad bid token");
        load();
    }

    public void showFromBid() {
        show();
    }

    public boolean isBidReady() {
        return isReady();
    }
}
