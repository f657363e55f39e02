/*
 * Holds one share platform and one listener as a pair through plain getters and setters with no
 * checks, so either may be null until set; nothing here passes the listener to the platform.
 */
package com.sollalix.zhuishushenqi.plugin.core;

import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;

public abstract class PlatformBinding {
    private SharePlatform platform;
    private ShareListener listener;

    public ShareListener getListener() {
        return this.listener;
    }

    public SharePlatform getPlatform() {
        return this.platform;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public void setPlatform(SharePlatform platform) {
        this.platform = platform;
    }
}
