package com.adsdk.core;

public interface NetworkChangeListener {
    void onNetworkChanged(boolean networkIsAvailable);
}
