/*
 * Abstract base for ad adapters, adding nothing to AdTask.
 */
package com.adsdk.core;

public abstract class BaseAdAdapter extends AdTask {

}
