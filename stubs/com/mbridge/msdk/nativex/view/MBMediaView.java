// Stand-in for the Mintegral SDK: the view that plays a native campaign's video (shows its big image here).
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;

public class MBMediaView extends ImageView {
    public MBMediaView(Context context) {
        super(context);
    }

    public void setNativeAd(Campaign campaign) {
        setImageDrawable(campaign.getBigDrawable());
    }
}
