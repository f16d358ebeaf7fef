// Stand-in for an Audience Network internal that the redexgen listeners call (the network itself is not here).
package com.facebook.ads.redexgen.X;

public class AdController {
    private final AdPresenter adPresenter = new AdPresenter();
    private final EventBus eventBus = new EventBus();
    private boolean playbackComplete;
    private boolean viewVisible;
    private boolean finished;

    public static void setPlaybackComplete(AdController controller, boolean complete) {
        controller.playbackComplete = complete;
    }

    public static void setViewVisible(AdController controller, boolean visible) {
        controller.viewVisible = visible;
    }

    public static EventBus getEventBus(AdController controller) {
        return controller.eventBus;
    }

    public AdPresenter getAdPresenter() {
        return adPresenter;
    }

    public void finishAd() {
        finished = true;
    }

    public static class AdPresenter {
        private boolean shown;

        public void show(int durationDp, int orientation, boolean animate, boolean fullScreen, ConfigUtils.AdConfig config) {
            shown = true;
        }
    }

    public static class EventBus {
        private ViewVisibleEvent lastVisible;

        public void handleViewVisible(ViewVisibleEvent event) {
            lastVisible = event;
        }
    }
}
