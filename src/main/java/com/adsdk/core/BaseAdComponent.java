/*
 * Abstract base that implements AdEventListener but adds no members of its own.
 */
package com.adsdk.core;

public abstract class BaseAdComponent implements AdEventListener {

}
