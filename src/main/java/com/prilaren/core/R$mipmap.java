/*
 * Holds mipmap image resource IDs, all with type byte 0x10; callers read them as static ints when
 * loading a drawable by ID.
 */
package com.prilaren.core;

public final class R$mipmap {
    public static int bg_native_inter_bottom = 0x7f100002;
    public static int bg_native_inter_top = 0x7f100003;
    public static int close = 0x7f100004;
    public static int ic_native_inter_close_normal = 0x7f100007;
    public static int ic_native_inter_close_pressed = 0x7f100008;
    public static int mute = 0x7f100009;
    public static int replay = 0x7f10000a;
    public static int skip = 0x7f10000b;
    public static int unmute = 0x7f10000c;
}
