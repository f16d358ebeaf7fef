// Stand-in for PubMatic OpenWrap's SDK entry point: keeps the application info it is given.
package com.pubmatic.sdk.common;

import android.util.Log;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public final class OpenWrapSDK {
    public static POBApplicationInfo applicationInfo;

    private OpenWrapSDK() {
    }

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
        Log.i("OpenWrapSDK", "setApplicationInfo storeURL=" + info.getStoreURL());
    }
}
