// Stand-in for the Mintegral SDK: one native ad's assets (placeholder drawables, no URLs, so nothing is fetched).
package com.mbridge.msdk.out;

import android.graphics.drawable.Drawable;

public class Campaign {
    private final String appName;
    private final String appDesc;
    private final String adCall;
    private final double rating;
    private final Drawable iconDrawable;
    private final Drawable bigDrawable;

    public Campaign(String appName, String appDesc, String adCall, double rating, Drawable iconDrawable,
                    Drawable bigDrawable) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.adCall = adCall;
        this.rating = rating;
        this.iconDrawable = iconDrawable;
        this.bigDrawable = bigDrawable;
    }

    public int getVideoLength() {
        return 0;
    }

    public String getImageUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public Drawable getBigDrawable() {
        return bigDrawable;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public double getRating() {
        return rating;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }
}
