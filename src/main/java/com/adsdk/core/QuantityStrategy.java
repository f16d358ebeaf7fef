package com.adsdk.core;

/**
 * 按广告位查询 segment
 */
public class QuantityStrategy implements EcpmProvider {

    @Override
    public int getSegment(String adUnit) {

        // The segment is looked up under the ad unit plus UserValueConstants.SEGMENT_KEY, and that number is
        // returned as the eCPM value.
        int targetSegment = SegmentManager.getInstance().getSegment(adUnit + UserValueConstants.SEGMENT_KEY);
        Logger2.logDebugWithTag("OxUserValueManager", "getEcpmByQuantity targetSegment == " + targetSegment);
        return targetSegment;
    }

    /**
     * Holds no state, so there is nothing to reset.
     */
    @Override
    public void refresh() {

    }
}
