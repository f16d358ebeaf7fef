// Stand-in for PubMatic OpenWrap's video object: placements and linearity, with their OpenRTB codes.
package com.pubmatic.sdk.openwrap.core;

public class POBVideo {
    public enum Placement {
        IN_BANNER(2), INTERSTITIAL(5);

        private final int value;

        Placement(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Linearity {
        LINEAR(1);

        private final int value;

        Linearity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
