package com.adsdk.android.ads.mrec;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.android.ads.banner.OxBannerAdHelper;
import com.applovin.mediation.MaxAdFormat;

/**
 * A MAX MREC (300x250) in a MaxAdView; it works as OxBannerAdHelper does.
 */
public class OxMrecAdHelper extends OxBannerAdHelper {

    protected OxMrecAdHelper(Activity activity, String adUnitId) {
        super(activity, adUnitId, MaxAdFormat.MREC);
    }

    public static OxMrecAdHelper createAd(@NonNull Activity activity, @NonNull String adUnitId) {
        return new OxMrecAdHelper(activity, adUnitId);
    }

    public void setAdListener(@Nullable MrecAdListener listener) {
        this.mAdListener = listener;
    }
}
