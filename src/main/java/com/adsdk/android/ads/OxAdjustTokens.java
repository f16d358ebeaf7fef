/*
 * Collects the tokens for eleven fixed event names through a Builder. build() hands the builder to
 * a private constructor, which logs a warning for each token that is null or empty and then stores
 * all eleven names in a map, whether or not they have a value.
 */
package com.adsdk.android.ads;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adsdk.core.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * You could custom the AdjustToken of  Event for Adjust events report
 */
public class OxAdjustTokens {

    /**
     * The map always holds exactly eleven keys. A value is null when its setter was never called.
     */
    private final Map<String, String> adjustTokenMap;

    private OxAdjustTokens(Builder builder) {
        // These checks only log a warning and never stop build(). An empty string triggers a
        // warning but is still stored as given.
        if (TextUtils.isEmpty(builder.top10Token)) {
            Logger2.logWarn("Lack of token for event:AdLTV_OneDay_Top10Percent");
        }
        if (TextUtils.isEmpty(builder.top20Token)) {
            Logger2.logWarn("Lack of token for event:AdLTV_OneDay_Top20Percent");
        }
        if (TextUtils.isEmpty(builder.top30Token)) {
            Logger2.logWarn("Lack of token for event:AdLTV_OneDay_Top30Percent");
        }
        if (TextUtils.isEmpty(builder.top40Token)) {
            Logger2.logWarn("Lack of token for event:AdLTV_OneDay_Top40Percent");
        }
        if (TextUtils.isEmpty(builder.top50Token)) {
            Logger2.logWarn("Lack of token for event:AdLTV_OneDay_Top50Percent");
        }
        if (TextUtils.isEmpty(builder.top60Token)) {
            Logger2.logWarn("Lack of token for event:AdLTV_OneDay_Top60Percent");
        }
        if (TextUtils.isEmpty(builder.adImpressionRevenueToken)) {
            Logger2.logWarn("Lack of token for event:Ad_Impression_Revenue");
        }
        if (TextUtils.isEmpty(builder.totalAdsRevenue001Token)) {
            Logger2.logWarn("Lack of token for event:Total_Ads_Revenue_001");
        }
        if (TextUtils.isEmpty(builder.totalAdsRevenueMToken)) {
            Logger2.logWarn("Lack of token for event:Total_Ads_Revenue_m");
        }
        if (TextUtils.isEmpty(builder.totalAdsRevenueNToken)) {
            Logger2.logWarn("Lack of token for event:Total_Ads_Revenue_n");
        }
        if (TextUtils.isEmpty(builder.totalAdsRevenueFBToken)) {
            Logger2.logWarn("Lack of token for event:total_ads_revenue_fb");
        }

        // Filled only after every check has run, so each missing token is reported before the map
        // exists.
        adjustTokenMap = new HashMap<>();
        adjustTokenMap.put("AdLTV_OneDay_Top10Percent", builder.top10Token);
        adjustTokenMap.put("AdLTV_OneDay_Top20Percent", builder.top20Token);
        adjustTokenMap.put("AdLTV_OneDay_Top30Percent", builder.top30Token);
        adjustTokenMap.put("AdLTV_OneDay_Top40Percent", builder.top40Token);
        adjustTokenMap.put("AdLTV_OneDay_Top50Percent", builder.top50Token);
        adjustTokenMap.put("AdLTV_OneDay_Top60Percent", builder.top60Token);
        adjustTokenMap.put("Ad_Impression_Revenue", builder.adImpressionRevenueToken);
        adjustTokenMap.put("Total_Ads_Revenue_001", builder.totalAdsRevenue001Token);
        adjustTokenMap.put("total_ads_revenue_fb", builder.totalAdsRevenueFBToken);
        adjustTokenMap.put("Total_Ads_Revenue_m", builder.totalAdsRevenueMToken);
        adjustTokenMap.put("Total_Ads_Revenue_n", builder.totalAdsRevenueNToken);
    }

    @NonNull
    public Map<String, String> getAdjustTokenMap() {
        // Returns the internal HashMap itself, so changes a caller makes are seen by every later
        // caller.
        return adjustTokenMap;
    }

    /**
     * Each setter overwrites its field and returns this same builder for chaining. One builder can
     * build several times, and each build makes a new map from the current fields.
     */
    public static class Builder {
        private String adImpressionRevenueToken;
        private String top10Token;
        private String top20Token;
        private String top30Token;
        private String top40Token;
        private String top50Token;
        private String top60Token;
        private String totalAdsRevenue001Token;
        private String totalAdsRevenueFBToken;
        private String totalAdsRevenueMToken;
        private String totalAdsRevenueNToken;

        /**
         * Example: calling only tokenOfTop10 with "abc" and then build() logs ten warnings and
         * yields a map with AdLTV_OneDay_Top10Percent mapped to "abc" and ten null values.
         */
        public OxAdjustTokens build() {
            return new OxAdjustTokens(this);
        }

        /**
         * the token for event Ad_Impression_Revenue
         *
         * @param adImpressionRevenueToken the token of event Ad_Impression_Revenue
         * @return OxAdjustTokens.Builder
         */
        public Builder tokenOfAdImpressionRevenue(@NonNull String adImpressionRevenueToken) {
            // The NonNull annotation is not checked here; a null value passes through and triggers
            // the constructor's warning.
            this.adImpressionRevenueToken = adImpressionRevenueToken;
            return this;
        }

        /**
         * the token for event AdLTV_OneDay_Top10Percent
         *
         * @param top10Token the token of event AdLTV_OneDay_Top10Percent
         * @return OxAdjustTokens.Builder
         */
        public Builder tokenOfTop10(@NonNull String top10Token) {
            this.top10Token = top10Token;
            return this;
        }

        /**
         * the token for event AdLTV_OneDay_Top20Percent
         *
         * @param top20Token the token of event AdLTV_OneDay_Top20Percent
         * @return OxAdjustTokens.Builder
         */
        public Builder tokenOfTop20(@NonNull String top20Token) {
            this.top20Token = top20Token;
            return this;
        }

        /**
         * the token for event AdLTV_OneDay_Top30Percent
         *
         * @param top30Token the token of event AdLTV_OneDay_Top30Percent
         * @return OxAdjustTokens.Builder
         */
        public Builder tokenOfTop30(@NonNull String top30Token) {
            this.top30Token = top30Token;
            return this;
        }

        /**
         * the token for event AdLTV_OneDay_Top40Percent
         *
         * @param top40Token the token of event AdLTV_OneDay_Top40Percent
         * @return OxAdjustTokens.Builder
         */
        public Builder tokenOfTop40(@NonNull String top40Token) {
            this.top40Token = top40Token;
            return this;
        }

        /**
         * the token for event AdLTV_OneDay_Top50Percent
         *
         * @param top50Token the token of event AdLTV_OneDay_Top50Percent
         * @return OxAdjustTokens.Builder
         */
        public Builder tokenOfTop50(@NonNull String top50Token) {
            this.top50Token = top50Token;
            return this;

        }

        /**
         * the token for event AdLTV_OneDay_Top60Percent
         *
         * @param top60Token the token of event AdLTV_OneDay_Top60Percent
         * @return OxAdjustTokens.Builder
         */
        public Builder tokenOfTop60(@NonNull String top60Token) {
            this.top60Token = top60Token;
            return this;
        }

        /**
         * Supplies the value for the Total_Ads_Revenue_001 key.
         */
        public Builder tokenOfTotalAdsRevenue001(@NonNull String totalAdsRevenue001Token) {
            this.totalAdsRevenue001Token = totalAdsRevenue001Token;
            return this;
        }

        /**
         * Supplies the value for the lowercase total_ads_revenue_fb key.
         */
        public Builder tokenOfTotalAdsRevenueFB(@NonNull String totalAdsRevenueFBToken) {
            this.totalAdsRevenueFBToken = totalAdsRevenueFBToken;
            return this;
        }

        /**
         * Supplies the value for the Total_Ads_Revenue_m key.
         */
        public Builder tokenOfTotalAdsRevenueM(@NonNull String totalAdsRevenueMToken) {
            this.totalAdsRevenueMToken = totalAdsRevenueMToken;
            return this;
        }

        /**
         * Supplies the value for the Total_Ads_Revenue_n key.
         */
        public Builder tokenOfTotalAdsRevenueN(@NonNull String totalAdsRevenueNToken) {
            this.totalAdsRevenueNToken = totalAdsRevenueNToken;
            return this;
        }
    }
}
