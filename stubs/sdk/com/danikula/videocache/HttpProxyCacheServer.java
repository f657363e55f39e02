// Replacement for danikula videocache (not served): a pass-through that caches nothing and hands back the source URL.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    /** Nothing is cached, so the player streams from the original URL. */
    public String getProxyUrl(String url) {
        return url;
    }

    /** The pass-through never holds a cached copy. */
    public boolean isCached(String url) {
        return false;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
