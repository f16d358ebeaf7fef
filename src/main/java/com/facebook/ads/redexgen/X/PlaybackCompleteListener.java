/*
 * On a player state event, marks playback complete on the controller and then finishes the ad.
 */
package com.facebook.ads.redexgen.X;

public final class PlaybackCompleteListener extends PlayerEventListener {
    public final AdController controller;

    public PlaybackCompleteListener(AdController controller) {
        this.controller = controller;
    }

    private final void onPlaybackComplete(PlayerStateEvent playerStateEvent) {
        AdController.setPlaybackComplete(this.controller, true);
        this.controller.finishAd();
    }

    @Override
    public final void dispatch(AdEvent adEvent) {
        // The cast means any event that is not a PlayerStateEvent throws ClassCastException.
        onPlaybackComplete((PlayerStateEvent) adEvent);
    }
}
