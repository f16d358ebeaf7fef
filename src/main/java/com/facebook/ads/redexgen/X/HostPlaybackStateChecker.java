/*
 * On each player state event, asks the host's playback manager whether it is still playing; if
 * not, it hands off to the host's stopped handler.
 */
package com.facebook.ads.redexgen.X;

public final class HostPlaybackStateChecker extends PlayerEventListener {
    public final AdPlayerHost host;

    public HostPlaybackStateChecker(AdPlayerHost adPlayerHost) {
        this.host = adPlayerHost;
    }

    private final void checkHostPlaybackState(PlayerStateEvent playerStateEvent) {
        if (!this.host.playbackManager.isPlaying()) {
            this.host.handlePlaybackStopped();
        }
    }

    @Override
    public final void dispatch(AdEvent adEvent) {
        checkHostPlaybackState((PlayerStateEvent) adEvent);
    }
}
