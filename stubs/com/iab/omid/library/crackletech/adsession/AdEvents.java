// Stand-in for the IAB Open Measurement SDK's ad events (partner build); measures nothing.
package com.iab.omid.library.crackletech.adsession;

public class AdEvents {
    public void impressionOccurred() {
    }
}
