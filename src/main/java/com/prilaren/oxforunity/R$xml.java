/*
 * Holds IDs for compiled XML resources, which Resources.getXml(id) opens as an XmlResourceParser.
 * The values rise by name from 2132148224.
 */
package com.prilaren.oxforunity;

public final class R$xml {
   
   public static int ad_services_config = 2132148224;
   public static int com_android_billingclient_phenotype = 2132148225;
   public static int debug_panel_file_paths = 2132148226;
   public static int image_share_filepaths = 2132148227;
   public static int network_security_config = 2132148228;

   public R$xml() {
   }
}
