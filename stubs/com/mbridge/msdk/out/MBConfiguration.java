// Stand-in for the Mintegral SDK: its version constant.
package com.mbridge.msdk.out;

public class MBConfiguration {
    public static final String SDK_VERSION = "MAL_standin";
}
