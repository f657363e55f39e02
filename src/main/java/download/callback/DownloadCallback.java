/*
 * Download listener: shouldHandle picks the tasks it wants, and onProgress reports finished out of
 * total.
 */
package download.callback;

import com.sollalix.zhuishushenqi.api.download.task.DownloadTask;

public interface DownloadCallback {
    boolean shouldHandle(DownloadTask task);

    void onProgress(long finished, long total);
}
