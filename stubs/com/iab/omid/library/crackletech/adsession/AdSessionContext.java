// Stand-in for the IAB Open Measurement SDK's AdSessionContext type (partner build).
package com.iab.omid.library.crackletech.adsession;

public class AdSessionContext {
}
