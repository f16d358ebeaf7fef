package com.adsdk.core;

/**
 * A user-value strategy (quantity, duration or summary): the segment for an ad unit, and a refresh
 * after the remote periods change.
 */
public interface EcpmProvider {
    int getSegment(String adUnitId);

    void refresh();
}
