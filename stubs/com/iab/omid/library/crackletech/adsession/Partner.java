// Stand-in for the IAB Open Measurement SDK's Partner type (partner build).
package com.iab.omid.library.crackletech.adsession;

public class Partner {
}
