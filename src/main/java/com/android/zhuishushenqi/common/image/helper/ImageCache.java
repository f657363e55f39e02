package com.android.zhuishushenqi.common.image.helper;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.base.TaskExecutor;

/**
 * Process-wide memory cache of decoded bitmaps keyed by url (or url plus a suffix for a derived
 * bitmap), and the background executor that the work producing them runs on.
 */
public class ImageCache {
    private static volatile ImageCache instance;

    /** Sized in bytes: one eighth of the maximum heap. */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }

    public Bitmap getBitmap(String key) {
        return key == null ? null : cache.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public void execute(Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }
}
