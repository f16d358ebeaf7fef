// Stand-in for the Mintegral SDK: the outcome of an SDK init.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
