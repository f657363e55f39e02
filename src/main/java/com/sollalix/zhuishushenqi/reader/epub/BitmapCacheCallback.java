/*
 * Saves the bitmap delivered on success as a JPEG under the cover path passed at construction;
 * null results, save failures and errors are all ignored, and the manager argument is not stored.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.graphics.Bitmap;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

class BitmapCacheCallback implements ResultCallback {

    final String cacheKey;

    BitmapCacheCallback(EpubChapterManager epubChapterManager, String coverPath) {
        cacheKey = coverPath;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            try {
                FileCacheUtils.saveBitmapAsJpeg(cacheKey, (Bitmap) result);
            } catch (Exception exception) {
                // a failed save is ignored
            }
        }
    }

    @Override
    public void onError(Object error) {
    }
}
