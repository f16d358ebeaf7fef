// Stand-in for PubMatic OpenWrap's ad formats.
package com.pubmatic.sdk.common;

public enum POBAdFormat { BANNER, MREC, INTERSTITIAL, REWARDEDAD }
