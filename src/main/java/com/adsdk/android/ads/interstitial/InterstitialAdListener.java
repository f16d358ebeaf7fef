/*
 * Marks AdListener subclasses as interstitial listeners and adds no members of its own.
 */
package com.adsdk.android.ads.interstitial;

import com.adsdk.core.AdListener;

@SuppressWarnings("unused")
public abstract class InterstitialAdListener extends AdListener {
}
