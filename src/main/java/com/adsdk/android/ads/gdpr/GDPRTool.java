package com.adsdk.android.ads.gdpr;

/**
 * Which consent flow the game asks for: the SDK's own dialogs over AppLovin's geography (MAX) or
 * Google's UMP. OxRemoteConfigHelper.saveGdprTool keeps the remote choice.
 */
public enum GDPRTool {
    MAX,
    UMP
}
