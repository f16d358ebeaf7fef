/*
 * Extends AdEventListener with two callbacks, onShown and onClosed, that implementers supply.
 */
package com.adsdk.core;

public interface AdEventCallback2 extends AdEventListener {
	void onShown();

	void onClosed();
}
