/*
 * Lazily picks one EcpmProvider from SegmentManager's strategy type and keeps it in a shared
 * provider.
 */
package com.adsdk.core;

public class AdStrategyProvider {
    public EcpmProvider strategy = null;
    public static AdStrategyProvider instance = null;

    public AdStrategyProvider() {
    }

    public static synchronized AdStrategyProvider getInstance() {
        if (instance == null) {
            instance = new AdStrategyProvider();
        }
        return instance;
    }

    public EcpmProvider getStrategy() {
        if (strategy != null) {
            return strategy;
        }

        // Maps quantity, duration and summary to their strategies; any other type leaves strategy
        // null, so null is returned and the choice is made again on the next call.
        switch (SegmentManager.getInstance().getStrategyType()) {
            case "quantity":
                strategy = new QuantityStrategy();
                break;
            case "duration":
                strategy = new UserValueDuration();
                break;
            case "summary":
                strategy = new UserValueManager();
                break;
        }

        return strategy;
    }
}
