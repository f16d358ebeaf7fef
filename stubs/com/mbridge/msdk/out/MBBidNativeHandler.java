// Stand-in for the Mintegral SDK: a native ad bought through a bid; it behaves as the plain one.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

public class MBBidNativeHandler extends MBNativeHandler {
    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidRelease() {
        release();
    }
}
