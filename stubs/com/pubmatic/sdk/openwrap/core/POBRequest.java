// Stand-in for PubMatic OpenWrap's request: the ad positions, with their OpenRTB codes.
package com.pubmatic.sdk.openwrap.core;

public class POBRequest {
    public enum AdPosition {
        FULL_SCREEN(7);

        private final int value;

        AdPosition(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
