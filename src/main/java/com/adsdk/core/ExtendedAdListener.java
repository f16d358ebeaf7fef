/*
 * Adds argument-less ready and expired callbacks to AdEventListener.
 */
package com.adsdk.core;

/**
 * 扩展广告监听器
 * 继承自 AdEventListener，添加了两个无参回调方法
 */
public interface ExtendedAdListener extends AdEventListener {

    void onAdReady();

    void onAdExpired();
}
