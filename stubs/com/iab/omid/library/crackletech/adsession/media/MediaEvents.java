// Stand-in for the IAB Open Measurement SDK's media events (partner build); measures nothing.
package com.iab.omid.library.crackletech.adsession.media;

public class MediaEvents {
    public void start(float duration, float volume) {
    }

    public void firstQuartile() {
    }

    public void midpoint() {
    }

    public void thirdQuartile() {
    }

    public void complete() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void skipped() {
    }

    public void volumeChange(float volume) {
    }

    public void adUserInteraction(InteractionType type) {
    }
}
