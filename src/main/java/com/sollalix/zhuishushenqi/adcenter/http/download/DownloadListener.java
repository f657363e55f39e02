package com.sollalix.zhuishushenqi.adcenter.http.download;

import java.io.File;

/**
 * Events of an ad file download: start, progress in percent of the body length (0 when the length
 * is unknown), the finished file, or the failure.
 */
public interface DownloadListener {
    void onStartDownload();

    void onProgress(int progress);

    void onFinishDownload(File resource);

    void onFail(Throwable t);
}
