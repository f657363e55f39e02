/*
 * Result of paying for a chapter from the reader. Success opens chapterIndex with the requested
 * mode and autoPlay flag. Failure hides loading and shows one of two toasts chosen by network
 * availability: a no-network message when offline and a purchase-failure message otherwise.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class ChapterPayCallback implements ResultCallback {

    final CartoonReaderActivity activity;
    final int chapterIndex;
    final ChapterMode mode;
    final boolean autoPlay;

    ChapterPayCallback(CartoonReaderActivity activity, int chapterIndex, ChapterMode mode, boolean autoPlay) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.mode = mode;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onError(Object msg) {
        this.activity.showLoading(false);
        if (!ToastUtil.isNetworkAvailable(this.activity)) {
            ToastUtil.showToast(this.activity, "您当前没有网络，请联网后操作");
        } else {
            ToastUtil.showToast(this.activity, "购买失败，请检查网络和余额！");
        }
    }

    @Override
    public void onSuccess(Object result) {
        this.activity.openChapter(this.chapterIndex, this.mode, this.autoPlay);
    }
}
