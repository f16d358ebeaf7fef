// Stand-in for AppLovin MAX's loaded-ad info (the MAX SDK is not here): what a stand-in load filled.
package com.applovin.mediation;

public class MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;
    private final String networkName;
    private final String creativeId;
    private final double revenue;
    private final MaxAdWaterfallInfo waterfall;
    private String placement;

    public MaxAd(MaxAdFormat format, String adUnitId, String networkName, String creativeId, double revenue,
                 MaxAdWaterfallInfo waterfall) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.creativeId = creativeId;
        this.revenue = revenue;
        this.waterfall = waterfall;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    /** Revenue of this impression in USD. */
    public double getRevenue() {
        return revenue;
    }

    public String getRevenuePrecision() {
        return "estimated";
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }
}
