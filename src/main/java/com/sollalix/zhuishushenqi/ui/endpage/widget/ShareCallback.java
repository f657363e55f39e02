/*
 * Receives the outcome of a book share started by ReaderEndPageMenuPopup. It shows a toast on
 * error and tracks each success or failure with the popup's book id and the platform type captured
 * when it was created.
 */
package com.sollalix.zhuishushenqi.ui.endpage.widget;

import android.widget.Toast;
import java.util.HashMap;

import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class ShareCallback implements ShareListener {

    final ReaderEndPageMenuPopup owner;
    final int shareType;

    ShareCallback(ReaderEndPageMenuPopup owner,int shareType) {
        this.owner = owner;
        this.shareType = shareType;
    }

    @Override
    public void onError(SharePlatform platform, int type, Throwable e) {
        // Branches on the platform type captured in the constructor, not on the type argument:
        // type 0 gets a prompt to install the client app, and any other type gets a generic
        // failure toast.
        if(shareType == 0) {
            ToastUtil.showToast(owner.context, "请安装微博客户端后重试");
        } else {
            ToastUtil.showToast(owner.context, "分享失败", Toast.LENGTH_SHORT);
        }
        EndPageShelfHelper.trackShareClick(owner.bookId,shareType,false);
    }

    @Override
    public void onComplete(SharePlatform platform, int type, HashMap<String, Object> data) {
        ToastUtil.recordEvent("share_book");
        EndPageShelfHelper.trackShareClick(owner.bookId,shareType,true);
    }

    /**
     * Cancellation shows nothing and is not tracked.
     */
    @Override
    public void onCancel(SharePlatform platform, int type) {

    }
}
