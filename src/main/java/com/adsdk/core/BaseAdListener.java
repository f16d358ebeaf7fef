/*
 * Abstract base that implements AdEventListener without adding any members.
 */
package com.adsdk.core;

public abstract class BaseAdListener implements AdEventListener {

}
