// Stand-in for PubMatic OpenWrap's instance provider: hands out the device info.
package com.pubmatic.sdk.common;

import android.content.Context;

import com.pubmatic.sdk.common.models.POBDeviceInfo;

public final class POBInstanceProvider {
    private POBInstanceProvider() {
    }

    public static POBDeviceInfo getDeviceInfo(Context context) {
        return new POBDeviceInfo(context.getApplicationContext());
    }
}
