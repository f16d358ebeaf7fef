// Stand-in for an Audience Network internal that the redexgen listeners call (the network itself is not here).
package com.facebook.ads.redexgen.X;

public abstract class ViewEventListener {
    public abstract void dispatch(AdEvent adEvent);
}
