package com.sollalix.zhuishushenqi.reader.epub;

import android.graphics.Bitmap;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

class BitmapCacheCallback implements ResultCallback {

    final String cacheKey;

    BitmapCacheCallback(EpubChapterManager epubChapterManager, String str) {
        cacheKey = str;
    }

    @Override
    public void onSuccess(Object obj) {
        // A null result saves nothing, and a failed save is dropped, leaving no cached image.
        if (obj != null) {
            try {
                FileCacheUtils.saveBitmapAsJpeg(cacheKey, (Bitmap) obj);
            } catch (Exception exception) {
                // a failed save is ignored
            }
        }
    }

    /**
     * Errors are ignored; nothing is cached.
     */
    @Override
    public void onError(Object obj) {
    }
}
