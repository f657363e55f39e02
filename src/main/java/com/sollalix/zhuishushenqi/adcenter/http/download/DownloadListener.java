package com.sollalix.zhuishushenqi.adcenter.http.download;

/**
 * Progress of an ad file download, in percent of the body length (0 when the length is unknown).
 */
public interface DownloadListener {
    void onProgress(int progress);
}
