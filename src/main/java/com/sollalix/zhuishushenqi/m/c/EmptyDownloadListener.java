/*
 * A DownloadListener whose every callback does nothing, for callers that need to pass a listener
 * but want no progress, result or failure handling.
 */
package com.sollalix.zhuishushenqi.m.c;

import com.sollalix.zhuishushenqi.adcenter.http.download.DownloadListener;

import java.io.File;

public class EmptyDownloadListener implements DownloadListener {
    @Override
    public void onStartDownload() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinishDownload(File resource) {

    }

    @Override
    public void onFail(Throwable t) {

    }
}
