// Stand-in for Google Mobile Ads' banner view: a plain view group that holds what a mediation adapter puts in it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
