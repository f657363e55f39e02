/*
 * Handles the book-info response that BookOpener.openBook requests when no BookInfo was passed in,
 * then continues the same open path: an empty tocId goes to loadTocThenOpen, and any other tocId
 * goes straight to openAudio. A failed request or a null result shows a retry toast.
 */
package com.android.zhuishushenqi.bookopen;

import android.app.Activity;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class BookInfoCallback implements HttpCallback {

    final Activity activity;
    final String tocId;

    BookInfoCallback(Activity activity, String tocId) {
        this.activity = activity;
        this.tocId = tocId;
    }

    @Override
    public void onFailure(HttpError error) {
        ToastUtil.showToast(this.activity, "获取书籍信息失败，请重试");
        // A failed request also asks the distribution host manager to pick another host, so a
        // retry may go elsewhere.
        DistributeBookRelativeHostManager.selectHost(DistributeBookRelativeHostManager.DistributeReason.HttpError);
    }

    @Override
    public void onSuccess(Object result) {
        BookInfo bookInfo = (BookInfo) result;
        if (bookInfo == null) {
            ToastUtil.showToast(this.activity, "获取书籍信息失败，请重试");
        } else {
            if (TextUtils.isEmpty(this.tocId)) {
                BookOpener.loadTocThenOpen(this.activity, bookInfo);
            } else {
                BookOpener.openAudio(this.activity, bookInfo, tocId);
            }
        }
    }
}
