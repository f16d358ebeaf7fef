/*
 * Holds the segment key suffix, default segment and default-segment flag key as non-final statics.
 */
package com.adsdk.core;

public abstract class UserValueConstants {
    public static String SEGMENT_KEY = "uv_target_segment";
    public static int DEFAULT_SEGMENT_VALUE = 120;
    public static String USE_DEFAULT_SEGMENT_KEY = "is_use_def_seg";
}
