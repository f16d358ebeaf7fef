// Stand-in for PubMatic OpenWrap's AppLovin MAX signal builder: the request with the device, as JSON text.
package com.pubmatic.sdk.openwrap.core.signal;

import android.content.Context;

import com.pubmatic.sdk.common.models.POBDeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class POBALMAXSignalBuilder {
    private JSONObject request = new JSONObject();
    private POBDeviceInfo deviceInfo;

    public POBALMAXSignalBuilder(Context context) {
    }

    public void setRequest(JSONObject request) {
        this.request = request;
    }

    public void setDeviceInfo(POBDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String build() {
        try {
            if (deviceInfo != null) {
                request.put("device", new JSONObject()
                        .put("make", deviceInfo.make).put("model", deviceInfo.model)
                        .put("os", "android").put("osv", deviceInfo.osVersion)
                        .put("language", deviceInfo.language)
                        .put("w", deviceInfo.width).put("h", deviceInfo.height));
            }
            return request.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
