/*
 * Shows the full-screen ad the first time a view-visible event arrives. A shown flag on the view
 * guards the setup, so later events do nothing.
 */
package com.facebook.ads.redexgen.X;

public final class FullScreenShownListener extends ViewEventListener {
    public final FullScreenAdView adView;

    public FullScreenShownListener(FullScreenAdView fullScreenAdView) {
        this.adView = fullScreenAdView;
    }

    private final void onFullScreenShown(ViewVisibleEvent viewVisibleEvent) {
        // The flag is set before the presenter and layout work, so any event that arrives
        // afterwards finds it true and skips the whole block.
        if (!FullScreenAdView.isFullScreenShown(this.adView)) {
            FullScreenAdView.setFullScreenShown(this.adView, true);
            FullScreenAdView.getController(this.adView).getAdPresenter().show(MathUtils.convertToDp((float) this.adView.adConfig.getVideoDuration()), this.adView.getResources().getConfiguration().orientation, true, true, ConfigUtils.getDefaultConfig());
            FullScreenAdView.applyOrientation(this.adView, this.adView.getResources().getConfiguration().orientation);
            // 0 is View.VISIBLE. The inner ad view is shown, laid out for the current orientation
            // and raised above its siblings before the ready callback runs.
            FullScreenAdView.getAdView(this.adView).setVisibility(0);
            FullScreenAdView.getAdView(this.adView).layoutForOrientation(this.adView.getResources().getConfiguration().orientation);
            FullScreenAdView.getAdView(this.adView).bringToFront();
            FullScreenAdView.onFullScreenReady(this.adView);
        }
    }

    @Override
    public final void dispatch(AdEvent adEvent) {
        onFullScreenShown((ViewVisibleEvent) adEvent);
    }
}
