package com.adsdk.android.ads.openads;

import com.adsdk.core.AdListener;

/**
 * Adds nothing to AdListener; it is the type OxOpenAdsHelper.setAdListener accepts.
 */
public abstract class OpenAdsListener extends AdListener {
}
