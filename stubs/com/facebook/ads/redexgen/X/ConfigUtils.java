// Stand-in for an Audience Network internal that the redexgen listeners call (the network itself is not here).
package com.facebook.ads.redexgen.X;

public final class ConfigUtils {
    public static AdConfig getDefaultConfig() {
        return new AdConfig(0);
    }

    public static class AdConfig {
        private final int videoDuration;

        public AdConfig(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        public int getVideoDuration() {
            return videoDuration;
        }
    }
}
