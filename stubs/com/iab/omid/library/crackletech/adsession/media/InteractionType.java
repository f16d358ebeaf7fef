// Stand-in for the IAB Open Measurement SDK's interaction types (partner build).
package com.iab.omid.library.crackletech.adsession.media;

public enum InteractionType {
    CLICK
}
