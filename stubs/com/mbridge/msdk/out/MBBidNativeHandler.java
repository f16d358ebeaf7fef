// Stand-in for the Mintegral SDK: a native ad bought through a bid; it loads by a bid token for its unit, else behaves as the plain one.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeStandIn;

import java.util.Map;

public class MBBidNativeHandler extends MBNativeHandler {
    private final Object unitId;

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
        unitId = properties.get("unit_id");
    }

    public void bidLoad(String token) {
        if (!MBridgeStandIn.redeem(token, String.valueOf(unitId))) throw new IllegalArgumentException("bad bid token");
        load();
    }

    public void bidRelease() {
        release();
    }
}
