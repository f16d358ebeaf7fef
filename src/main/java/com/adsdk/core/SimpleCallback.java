/*
 * Declares one no-argument callback for signalling that some work has finished.
 */
package com.adsdk.core;

public interface SimpleCallback {
    void onFinished();
}
