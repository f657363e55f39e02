/*
 * Maps a platform name to a share platform through the process-wide instance from getInstance. The
 * names "QQ", "WeixinNew" and "SinaWeibo" each get one platform object, created on the first
 * request and cached for reuse. Any other name, including null, gets the shared fallback, whose
 * login only reports an error.
 */
package com.sollalix.zhuishushenqi.plugin.core;

import android.app.Activity;

import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.plugin.core.qq.QQPlatform;
import com.sollalix.zhuishushenqi.plugin.social.weibo.WeiboAuthAgent;
import com.sollalix.zhuishushenqi.plugin.social.wechat.WechatPlatform;

import java.util.HashMap;

public class PlatformFactory {
    private static final String TAG = "c";
    /**
     * Volatile so that a thread reading the field without the lock sees a fully constructed
     * factory.
     */
    private static volatile PlatformFactory instance;
    private HashMap<String, SharePlatform> platforms;
    private static final SharePlatform NO_PLATFORM = new NoPlatform();

    // Fallback returned for unknown platform names; login only reports an error.
    static class NoPlatform extends SharePlatform {
        @Override
        public void login(Activity activity) {
            // Code 1 is the same code the QQ login flow uses for its events, so listeners see one
            // code for login failures.
            notifyError(1, new Throwable("NO PLATFORM"));
        }
    }

    /**
     * Public, so instances other than the shared one can exist, each with its own cache.
     */
    public PlatformFactory() {
        this.platforms = new HashMap<>(4);
    }

    public static PlatformFactory getInstance() {
        if (instance == null) {
            synchronized (PlatformFactory.class) {
                // Second check inside the lock, so that two threads racing past the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new PlatformFactory();
                }
            }
        }
        return instance;
    }

    public SharePlatform getPlatform(String platformName) {
        if (this.platforms == null) {
            this.platforms = new HashMap<>(2);
        }
        SharePlatform platform = this.platforms.get(platformName);
        if (platform == null) {
            if ("QQ".equals(platformName)) {
                platform = new QQPlatform();
            } else if ("WeixinNew".equals(platformName)) {
                platform = new WechatPlatform();
            } else if ("SinaWeibo".equals(platformName)) {
                platform = new WeiboAuthAgent();
            } else {
                platform = null;
            }
            // Only real platforms are cached. The fallback is never stored, so an unknown name is
            // checked again on each call.
            if (platform != null) {
                this.platforms.put(platformName, platform);
            }
        }
        return platform == null ? NO_PLATFORM : platform;
    }
}
