/*
 * Reacts to the end of a share: every outcome posts a new ReaderState on the event bus, an error
 * also shows a toast chosen by source, and a completed share records a "share_book" event.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import android.content.Context;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.reader.intent.ReaderState;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;

import java.util.HashMap;

class ShareCallback implements ShareListener {
    /**
     * Source 0 gets its own install-the-client message on error; all other sources share a generic
     * failure toast.
     */
    final int source;
    final Context context;

    ShareCallback(int source, Context context) {
        this.source = source;
        this.context = context;
    }

    @Override
    public void onCancel(SharePlatform sharePlatform, int i) {
        BusHolder.getBus().post(new ReaderState());
    }

    @Override
    public void onError(SharePlatform sharePlatform, int i, Throwable th) {
        if (this.source == 0) {
            // Uses the application context rather than the stored one for this message.
            ToastUtil.showToast(AppInfoHolder.getInstance().getContext(), "请安装微博客户端后重试");
        } else {
            ToastUtil.showToast(this.context, "分享失败", Toast.LENGTH_SHORT);
        }
        BusHolder.getBus().post(new ReaderState());
    }

    @Override
    public void onComplete(SharePlatform sharePlatform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.recordEvent("share_book");
        BusHolder.getBus().post(new ReaderState());
    }
}
