// Stand-in for the Mintegral SDK: a bid request for one unit; after a post it bids half a unit above the floor, unless the fill switch is off.
package com.mbridge.msdk.mbbid.out;

import com.mbridge.msdk.MBridgeStandIn;

import java.util.UUID;

public class BidManager {
    private final String unitId;
    private final double floorPrice;
    private BidListennning listener;

    public BidManager(String placementId, String unitId, double floorPrice) {
        this.unitId = unitId;
        this.floorPrice = floorPrice;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        MBridgeStandIn.post(() -> {
            if (!MBridgeStandIn.fill) {
                listener.onFailed("no bid");
                return;
            }
            String token = UUID.randomUUID().toString();
            MBridgeStandIn.bidTokens.put(token, unitId);
            listener.onSuccessed(new BidResponsed(String.valueOf(floorPrice + 0.5), token));
        });
    }
}
