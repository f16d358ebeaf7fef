package com.adsdk.core;

public class UserValueManager implements EcpmProvider {

    @Override
    public void refresh() {

    }

    @Override
    public int getSegment(String targetSegment) {
        // The lookup key is the segment name with UserValueConstants.SEGMENT_KEY appended, not the name as
        // passed.
        targetSegment += UserValueConstants.SEGMENT_KEY;
        int ecpm = SegmentManager.getInstance().getTargetSegment(targetSegment);
        Logger2.logDebugWithTag("OxUserValueManager", "getEcpmBySummary targetSegment == " + ecpm);
        return ecpm;
    }
}
