package com.adsdk.core;

import java.io.Serializable;

/**
 * 远程广告限制（Ox_Restrict）的配置项
 */
public class AdRestrictConfig implements Serializable {
}
