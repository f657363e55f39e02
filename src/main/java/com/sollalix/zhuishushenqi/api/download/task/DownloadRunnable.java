/*
 * Worker that downloads one byte range of an APK into a temp file and reports to its DownloadTask.
 * It resumes at start + finished by sending a Range header and seeking the file to that same
 * offset. It then copies the body in 1024-byte chunks, updating the bean and calling onBytesRead
 * for each. When stopped by pause it calls savePaused. When the stream ends it calls discard and
 * renames the file. On any exception it sets status -1 and calls postUpdate.
 */
package com.sollalix.zhuishushenqi.api.download.task;

import android.util.Log;

import com.sollalix.zhuishushenqi.AppConstants;
import com.android.zhuishushenqi.config.HttpClientProvider;
import com.sollalix.zhuishushenqi.model.ThreadBean;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadRunnable implements Runnable {
    private DownLoadAppModel model;
    private ThreadBean threadBean;
    /**
     * DownloadTask sets this from another thread; the copy loop checks it after each read.
     */
    private Boolean paused = false;
    private DownloadTask task;

    public DownloadRunnable(DownLoadAppModel model, ThreadBean threadBean, DownloadTask callBack) {
        this.model = model;
        this.threadBean = threadBean;
        this.task = callBack;
    }

    public Boolean getPaused() {
        return paused;
    }

    public void setPaused(Boolean paused) {
        this.paused = paused;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            // 创建okhttp request，并携带文件下载地址，和  读取文件的区间信息（用于断网恢复后继续下载）
            String url = threadBean.getUrl();
            // Example: start 0, finished 5000, end 20000 requests bytes=5000-20000, and the file
            // is written from offset 5000.
            long start = threadBean.getStart() + threadBean.getFinished();
            LogUtil.error("DownloadThread", "Start:" + threadBean.getStart());
            LogUtil.error("DownloadThread", "Finished:" + threadBean.getFinished());
            Request request = new Request.Builder().addHeader("RANGE", "bytes=" + start + "-" + threadBean.getEnd()).url(url).build();

            // 使用okhttp 执行request
            Response response = HttpClientProvider.getInstance().newCall(request).execute();
            if (response != null) {
                // When resuming (start > 0), only 206 Partial Content is accepted, since a full
                // 200 body written at offset start would misplace the bytes.
                if (!response.isSuccessful() || (start > 0 && response.code() != 206)) {
                    response.close();
                    throw new IOException("Unexpected response code " + response.code());
                }
                inputStream = response.body().byteStream();

                // 创建保存下载文件的文件。这里使用RandomAccessFile的原因是 可以.seek(start) 移动读取文件的相对位置
                File downloadApkFile = new File(AppConstants.appRoot + "/MineNoShenQiShiYuan/downloadApk/", model.getTempFileName());
                // In "rwd" mode each write of file content reaches the device before the call
                // returns.
                randomAccessFile = new RandomAccessFile(downloadApkFile, "rwd");
                LogUtil.error("DownloadThread", "start:" + start);
                randomAccessFile.seek(start);
                byte[] b = new byte[1024];
                int j;
                // The read comes before the paused check, so a chunk read just after pausing is
                // dropped unwritten; finished counts only written bytes.
                while ((j = inputStream.read(b)) != -1 && !paused) {
                    randomAccessFile.write(b, 0, j);
                    // 计算下载进度 并存储在数据库
                    threadBean.setFinished(threadBean.getFinished() + j);
                    threadBean.setStatus(7);
                    task.onBytesRead(threadBean, j);
                }
                LogUtil.error("DownloadThread", "isPause:" + paused);
                if (paused) {
                    Log.e("AAA", "下载暂停");
                    threadBean.setStatus(8);
                    task.savePaused(threadBean);
                } else {
                    Log.w("AAA", "下载完成");
                    task.discard();
                    // 下载完成后，重命名临时文件为正式名
                    downloadApkFile.renameTo(new File(downloadApkFile.getParent(), model.getFileName()));
                }
                response.body().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // postUpdate saves status -1 with the bytes finished so far and posts type -1, which
            // makes the service drop the task.
            threadBean.setStatus(-1);
            task.postUpdate(threadBean);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
