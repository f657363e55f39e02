/*
 * Loads the table of contents for CartoonChapterManager. A non-null result becomes the owner's
 * toc, is shared with ApiClient, is prepared into chapters and is saved to the file cache under
 * "newtoc". A null result or an error falls back to fetchToc, still prepares chapters and shows a
 * failure toast. The owner's context is cast to Activity for the toast, so it must be one.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

class TocLoadCallback implements ResultCallback {

    final CartoonChapterManager owner;

    TocLoadCallback(CartoonChapterManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Object error) {
        this.owner.toc = CartoonChapterManager.fetchToc(this.owner);
        CartoonChapterManager.prepareChapters(this.owner);
        ToastUtil.showToast((Activity) this.owner.context, "获取目录失败");
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            this.owner.toc = (Toc) result;
            ApiClient.getInstance().setToc(this.owner.toc);
            CartoonChapterManager.prepareChapters(this.owner);
            FileCacheUtils.saveToc(this.owner.bookId, this.owner.sourceId, "newtoc", this.owner.toc);
        } else {
            this.owner.toc = CartoonChapterManager.fetchToc(this.owner);
            CartoonChapterManager.prepareChapters(this.owner);
            ToastUtil.showToast((Activity) this.owner.context, "获取目录失败");
        }
    }
}
