/*
 * Maps each data platform to a fixed integer code from 1 to 6 and converts between codes and
 * constants. valueOf(int) throws on an unknown code, while contains checks a code or constant
 * without throwing.
 */
package com.adsdk.oxdiscoveryplugin;

public enum DataPlatform {
    Firebase(1),
    Adjust(2),
    TA(3),
    Facebook(4),
    DataRanch(5),
    ARO(6);

    private final int value;

    private DataPlatform(int value) {
        this.value = value;
    }

    /**
     * Linear scan over all constants. For example, 6 gives true and 0 or 7 gives false.
     */
    public static boolean contains(int value) {
        for (DataPlatform platform : DataPlatform.values()) {
            if (platform.value == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null constant gives false instead of throwing.
     */
    public static boolean contains(DataPlatform platform) {
        if (platform == null) {
            return false;
        }
        return contains(platform.value);
    }

    /**
     * Overloads Enum's valueOf(String) by integer code, so valueOf(7) throws
     * IllegalArgumentException.
     */
    public static DataPlatform valueOf(int value) {
        for (DataPlatform platform : DataPlatform.values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        throw new IllegalArgumentException("Invalid DataPlatform value: " + value);
    }

    public int getValue() {
        return value;
    }
}
