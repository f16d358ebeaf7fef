// Stand-in for an Audience Network internal that the redexgen listeners call (the network itself is not here).
package com.facebook.ads.redexgen.X;

public class AdPlayerHost {
    public final PlaybackManager playbackManager = new PlaybackManager();
    private boolean hostReady;
    private boolean stopped;

    public static void setHostReady(AdPlayerHost host, boolean ready) {
        host.hostReady = ready;
    }

    public void handlePlaybackStopped() {
        stopped = true;
    }

    public static class PlaybackManager {
        private boolean playing;

        public boolean isPlaying() {
            return playing;
        }
    }
}
