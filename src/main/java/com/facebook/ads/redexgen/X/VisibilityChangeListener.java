/*
 * Records on the controller that the ad view became visible, then forwards the same event to the
 * controller's event bus.
 */
package com.facebook.ads.redexgen.X;

public final class VisibilityChangeListener extends ViewEventListener {
    public final AdController controller;

    public VisibilityChangeListener(AdController controller) {
        this.controller = controller;
    }

    private final void onViewVisible(ViewVisibleEvent viewVisibleEvent) {
        AdController.setViewVisible(this.controller, true);
        // The flag is set before forwarding, so bus handlers run after the controller already
        // shows the view as visible.
        AdController.getEventBus(this.controller).handleViewVisible(viewVisibleEvent);
    }

    @Override
    public final void dispatch(AdEvent adEvent) {
        // Any event that is not a ViewVisibleEvent throws ClassCastException here.
        onViewVisible((ViewVisibleEvent) adEvent);
    }
}
