// Stand-in for the IAB Open Measurement SDK's ad session (partner build); measures nothing.
package com.iab.omid.library.crackletech.adsession;

public class AdSession {
    public void finish() {
    }
}
