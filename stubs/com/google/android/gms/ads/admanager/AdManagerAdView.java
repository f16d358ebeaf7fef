// Stand-in for Google Ad Manager's banner view: a plain view group that holds what a mediation adapter puts in it.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

public class AdManagerAdView extends FrameLayout {
    public AdManagerAdView(Context context) {
        super(context);
    }
}
