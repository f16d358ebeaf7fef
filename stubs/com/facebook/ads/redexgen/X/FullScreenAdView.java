// Stand-in for an Audience Network internal that the redexgen listeners call (the network itself is not here).
package com.facebook.ads.redexgen.X;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class FullScreenAdView extends FrameLayout {
    public final ConfigUtils.AdConfig adConfig;
    public final AdPlayerHost.PlaybackManager playbackManager = new AdPlayerHost.PlaybackManager();
    private final AdController controller;
    private final AdContentView adView;
    private boolean fullScreenShown;
    private boolean ready;
    private boolean stopped;

    public FullScreenAdView(Context context, AdController controller, ConfigUtils.AdConfig adConfig) {
        super(context);
        this.controller = controller;
        this.adConfig = adConfig;
        this.adView = new AdContentView(context);
        addView(adView);
    }

    public static boolean isFullScreenShown(FullScreenAdView view) {
        return view.fullScreenShown;
    }

    public static void setFullScreenShown(FullScreenAdView view, boolean shown) {
        view.fullScreenShown = shown;
    }

    public static AdController getController(FullScreenAdView view) {
        return view.controller;
    }

    public static void applyOrientation(FullScreenAdView view, int orientation) {
        view.adView.layoutForOrientation(orientation);
    }

    public static AdContentView getAdView(FullScreenAdView view) {
        return view.adView;
    }

    public static void onFullScreenReady(FullScreenAdView view) {
        view.ready = true;
    }

    public void handlePlaybackStopped() {
        stopped = true;
    }

    public static class AdContentView extends View {
        private int orientation;

        public AdContentView(Context context) {
            super(context);
        }

        public void layoutForOrientation(int orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }
}
