/*
 * Asks the server for the APK's content length before a download starts. It posts type 9 with the
 * length set on the model, or type 10 when no positive length was obtained. DownloadService runs
 * it through the executor, so only run is used, not a thread of its own.
 */
package com.sollalix.zhuishushenqi.api.download.task;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.api.download.event.DownloadEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.android.zhuishushenqi.config.HttpClientProvider;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class ApkLengthFetcher extends Thread {
    private DownLoadAppModel model;
    private int position;

    public ApkLengthFetcher(DownLoadAppModel model, int position) {
        this.model = model;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            String url = model.getApk().getUrl();
            // Stays 0 on an IOException or a non-success response; when the length is unknown,
            // contentLength returns -1. Any of these leads to the type 10 branch.
            long length = 0;
            Request request = new Request.Builder().url(url).build();
            try {
                Response response = HttpClientProvider.getInstance().newCall(request).execute();
                if (response.isSuccessful()) {
                    length = response.body().contentLength();
                    response.body().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (length <= 0) { //获取文件长度失败
                DownloadEvent event = new DownloadEvent(10, model, position);
                BusHolder.getBus().post(event);

            } else {  //获取文件长度成功
                // Creates the folder that DownloadRunnable writes the temp file into, before the
                // type 9 event leads to that write.
                File file = new File(AppConstants.appRoot + "/MineNoShenQiShiYuan/downloadApk/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                model.setLength(length);
                DownloadEvent event = new DownloadEvent(9, model, position);
                BusHolder.getBus().post(event);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
