// Stand-in for the Mintegral SDK: the outcome of a bid request.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String message);

    void onSuccessed(BidResponsed response);
}
