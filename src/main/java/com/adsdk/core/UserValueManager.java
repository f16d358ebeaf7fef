package com.adsdk.core;

public class UserValueManager implements EcpmProvider {

    @Override
    public void reset() {

    }

    @Override
    public int getEcpmBySegment(String targetSegment) {
        // The lookup key is the segment name with SegmentKeys.SUFFIX appended, not the name as
        // passed.
        targetSegment += SegmentKeys.SUFFIX;
        int ecpm = SegmentManager.getInstance().getTargetSegment(targetSegment);
        AdSdkLogger.logDebugWithTag("OxUserValueManager", "getEcpmBySummary targetSegment == " + ecpm);
        return ecpm;
    }
}
