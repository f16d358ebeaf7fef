/*
 * Holds XML resource IDs, type byte 0x16; Resources.getXml returns a parser over the compiled file
 * for each of them.
 */
package com.prilaren.core;

public final class R$xml {
    public static int ad_services_config = 0x7f160000;
    public static int com_android_billingclient_phenotype = 0x7f160001;
    public static int debug_panel_file_paths = 0x7f160002;
    public static int image_share_filepaths = 0x7f160003;
    public static int network_security_config = 0x7f160004;
}
