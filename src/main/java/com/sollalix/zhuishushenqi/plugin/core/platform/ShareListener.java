/*
 * Callback contract a share platform reports to. Each method gets the reporting platform and an
 * integer code. Completion also carries a result map, and error carries a cause.
 */
package com.sollalix.zhuishushenqi.plugin.core.platform;

import java.util.HashMap;

public interface ShareListener {
    public void onCancel(SharePlatform platform, int i);

    public void onComplete(SharePlatform platform, int i, HashMap<String, Object> hashMap);

    public void onError(SharePlatform platform, int i, Throwable th);
}
