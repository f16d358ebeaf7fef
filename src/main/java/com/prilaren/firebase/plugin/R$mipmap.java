/*
 * Names nine mipmap images by id; all values share the upper half 0x7f10 and rise with the sorted
 * names.
 */
package com.prilaren.firebase.plugin;

public final class R$mipmap {

    public static int bg_native_inter_bottom = 0x7f100002;
    public static int bg_native_inter_top = 0x7f100003;
    public static int close = 0x7f100004;
    /**
     * The normal and pressed close icons are separate ids, 0x7f100007 and 0x7f100008.
     */
    public static int ic_native_inter_close_normal = 0x7f100007;
    public static int ic_native_inter_close_pressed = 0x7f100008;
    public static int mute = 0x7f100009;
    public static int replay = 0x7f10000a;
    public static int skip = 0x7f10000b;
    public static int unmute = 0x7f10000c;

}
