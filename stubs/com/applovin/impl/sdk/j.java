// Stand-in for the AppLovin MAX SDK's core object (AppLovinSdk.coreSdk): D() gives its ad cache switch.
package com.applovin.impl.sdk;

public final class j {
    private final AdCache adCache = new AdCache();

    public AdCache D() {
        return adCache;
    }

    public static final class AdCache {
        private boolean enabled = true;

        public void a(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
