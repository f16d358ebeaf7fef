package tech.jalvalor.core_sdk;

/** Resource ids of the Crackle SDK core, pinned in res/values/crackle_public.xml. */
public final class R {
    public static final class string {
        public static final int native_ad_error_txt = 0x7f130c70;
        public static final int banner_ad_size_txt = 0x7f130c71;
    }
}
