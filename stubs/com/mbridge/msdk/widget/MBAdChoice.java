// Stand-in for the Mintegral SDK: the ad-choices mark of a native campaign, a small plain placeholder.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends TextView {
    public MBAdChoice(Context context) {
        super(context);
    }

    public void setCampaign(Campaign campaign) {
        setText("i");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
    }
}
