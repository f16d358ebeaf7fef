package tech.jalvalor.cracklertbsdk;

/**
 * Resource ids of the CrackleRtb SDK, pinned in res/values/rtb_public.xml.
 */
public final class R {
    public static final class layout {
        public static final int activity_ad = 0x7f0d0a00;
    }

    public static final class id {
        public static final int webView = 0x7f0a0a00;
        public static final int btnClose = 0x7f0a0a01;
    }
}
