package com.sollalix.zhuishushenqi.util;

import android.app.DownloadManager;
import android.content.Context;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.model.AppItem;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

/**
 * Downloads an advertised app's package through the system DownloadManager; the finished download
 * shows in the notification bar. An item without a link starts nothing.
 */
public class AppDownloadTask {
    private final Context context;
    private final AppItem appItem;

    public AppDownloadTask(Context context, AppItem appItem) {
        this.context = context;
        this.appItem = appItem;
    }

    public void start() {
        if (appItem == null || TextUtils.isEmpty(appItem.getDownload_link())) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            return;
        }
        SystemUtils.AppUtils.startDownload(appItem.getDownload_link(), appItem.getName(), downloadManager);
        ToastUtil.showToast(context, "开始下载" + (appItem.getName() == null ? "" : appItem.getName()));
    }
}
