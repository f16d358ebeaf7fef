// Stand-in for PubMatic OpenWrap's signal generator contract.
package com.pubmatic.sdk.openwrap.core.signal;

import android.content.Context;

public interface POBSignalGeneration {
    String generateSignal(Context context, POBSignalConfig signalConfig);
}
