// Stand-in for the Mintegral SDK: a frame of native campaigns (a type only).
package com.mbridge.msdk.out;

public class Frame {
}
