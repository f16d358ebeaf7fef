/*
 * Value holder pairing a configuration id with a float ratio; toString prints both fields for
 * diagnostics.
 */
package com.adsdk.core;

public class IdRatioConfig {
    public String id;
    public float ratio;

    public IdRatioConfig(String id, float ratio) {
        this.id = id;
        this.ratio = ratio;
    }

    public String getConfigId() {
        return id;
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    public String toString() {
        return "IdRatioConfig{id='" + id + "', ratio=" + ratio + '}';
    }
}
