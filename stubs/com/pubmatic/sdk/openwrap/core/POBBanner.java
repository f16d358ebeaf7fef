// Stand-in for PubMatic OpenWrap's banner object of an impression (it carries no settings here).
package com.pubmatic.sdk.openwrap.core;

public class POBBanner {
}
