package tech.jalvalor.core_sdk;

/** Resource ids of the Crackle SDK core, pinned in res/values/crackle_public.xml (the native templates: mintegral_public.xml). */
public final class R {
    public static final class string {
        public static final int native_ad_error_txt = 0x7f130c70;
        public static final int banner_ad_size_txt = 0x7f130c71;
    }

    public static final class layout {
        public static final int native_banner_layout_template = 0x7f0d0b00;
        public static final int native_large_layout_template = 0x7f0d0b01;
        public static final int native_rectangle_layout_template = 0x7f0d0b02;
    }

    public static final class id {
        public static final int headline_txt = 0x7f0a0b00;
        public static final int secondary_txt = 0x7f0a0b01;
        public static final int ad_icon = 0x7f0a0b02;
        public static final int options_view = 0x7f0a0b03;
        public static final int cta = 0x7f0a0b04;
        public static final int body_txt = 0x7f0a0b05;
        public static final int rating_bar_frame = 0x7f0a0b06;
        public static final int ad_media = 0x7f0a0b07;
    }
}
