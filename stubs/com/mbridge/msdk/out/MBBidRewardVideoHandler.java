// Stand-in for the Mintegral SDK: a rewarded video bought through a bid; it loads by a bid token for its unit, else behaves as the plain one.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeStandIn;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    private final String unitId;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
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
