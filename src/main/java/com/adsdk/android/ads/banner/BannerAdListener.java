package com.adsdk.android.ads.banner;

import com.adsdk.core.AdListener;

/**
 * Adds the expanded and collapsed events of an ad view; both are no-ops by default.
 */
public abstract class BannerAdListener extends AdListener {

    public void onAdExpanded() {}

    public void onAdCollapsed() {}
}
