/*
 * Marks the host ready whenever a view-visible event arrives. The flag is set to true on every
 * event and is never cleared here.
 */
package com.facebook.ads.redexgen.X;

public final class HostReadyListener extends ViewEventListener {
    public final AdPlayerHost host;

    public HostReadyListener(AdPlayerHost adPlayerHost) {
        this.host = adPlayerHost;
    }

    private final void onHostReady(ViewVisibleEvent viewVisibleEvent) {
        AdPlayerHost.setHostReady(this.host, true);
    }

    @Override
    public final void dispatch(AdEvent adEvent) {
        onHostReady((ViewVisibleEvent) adEvent);
    }
}
