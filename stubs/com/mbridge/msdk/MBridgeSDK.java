// Stand-in for the Mintegral SDK: init (succeeds after a post unless MBridgeStandIn.initFailures asks it to fail) and the COPPA flag.
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private volatile boolean initialized;
    private volatile boolean coppa;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        MBridgeStandIn.post(() -> {
            if (MBridgeStandIn.initFailures > 0) {
                MBridgeStandIn.initFailures--;
                listener.onInitFail("init failed");
            } else {
                initialized = true;
                listener.onInitSuccess();
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setCoppaStatus(Context context, boolean isChild) {
        coppa = isChild;
    }
}
