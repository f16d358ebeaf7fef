/*
 * On each player state event, checks the full-screen view's playback manager and calls the view's
 * stopped handler only when playback is no longer running. The event's contents are never read.
 */
package com.facebook.ads.redexgen.X;

public final class PlaybackStateChecker extends PlayerEventListener {
    public final FullScreenAdView adView;

    public PlaybackStateChecker(FullScreenAdView fullScreenAdView) {
        this.adView = fullScreenAdView;
    }

    private final void checkPlaybackState(PlayerStateEvent playerStateEvent) {
        if (!this.adView.playbackManager.isPlaying()) {
            this.adView.handlePlaybackStopped();
        }
    }

    @Override
    public final void dispatch(AdEvent adEvent) {
        checkPlaybackState((PlayerStateEvent) adEvent);
    }
}
