/*
 * Single-method callback that takes the SharePlatform a plugin reports back.
 */
package com.android.zhuishushenqi.module.login.helper;

import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;

public interface PluginResultListener {

    void onPluginResult(SharePlatform sharePlatform);
}
