/*
 * Runs one APK download. The constructor loads or creates the progress row for the URL, then
 * starts a DownloadRunnable on DownloadService's executor. The runnable calls back into
 * onBytesRead, savePaused, postUpdate and discard. Each of these writes the row, posts a
 * DownloadEvent for this model and position, or both. bytesRead is the running total shared by
 * progress events and pauseAndSave.
 */
package com.sollalix.zhuishushenqi.api.download.task;

import android.content.Context;
import android.util.Log;

import com.sollalix.zhuishushenqi.api.download.db.dao.ThreadInfoDao;
import com.sollalix.zhuishushenqi.api.download.event.DownloadEvent;
import com.sollalix.zhuishushenqi.api.download.services.DownloadService;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.ThreadBean;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;

public class DownloadTask {
    private ThreadInfoDao dao;
    private ThreadBean threadBean;
    private long lastNotifyTime = 0;            //最后一次通知的时间
    /**
     * Starts at the finished count loaded from the database and grows with each chunk, so it
     * counts every byte on disk, not just this session's.
     */
    private long bytesRead = 0;                 //已经读的长度
    private DownLoadAppModel model;
    private int position;
    private DownloadRunnable runnable;

    public DownloadTask(Context context, DownLoadAppModel model, int position) {
        this.model = model;
        this.position = position;
        dao = new ThreadInfoDao(context);
        // Without a model or APK no bean or runnable is made, and pause and pauseAndSave then do
        // nothing.
        if (model == null || model.getApk() == null) {
            return;
        }
        threadBean = dao.queryByUrl(this.model.getApk().getUrl());
        //如果数据库没有线程信息，就创建实例插入数据库
        if (threadBean == null) {
            Log.w("AAA", "第一次下载");
            long fileLength = this.model.getLength();
            // A first download gets a new row built from the URL and the length that
            // ApkLengthFetcher set on the model, with status 9.
            threadBean = new ThreadBean(0, this.model.getApk().getUrl(), 0, fileLength, 0);
            threadBean.setStatus(9);
            dao.insert(threadBean);
        }
        bytesRead += threadBean.getFinished();
        //开启一条线程进行下载
        runnable = new DownloadRunnable(this.model, threadBean, this);
        DownloadService.executor.execute(runnable);
        Log.w("AAA", " 开始下载：" + bytesRead);
    }

    /**
     * 更新数据库  发送事件
     */
    public void postUpdate(ThreadBean threadBean) {
        dao.updateProgress(threadBean.getUrl(), threadBean.getStatus(), threadBean.getId(), threadBean.getFinished());
        DownloadEvent event = new DownloadEvent(-1, model, position);
        BusHolder.getBus().post(event);
    }

    public DownLoadAppModel getModel() {
        return model;
    }

    public void savePaused(ThreadBean threadBean) {
        Log.w("AAA", new StringBuilder("保存数据:").append(threadBean.toString()).toString());
        dao.updateProgress(threadBean.getUrl(), threadBean.getStatus(), threadBean.getId(), threadBean.getFinished());
        DownloadEvent event = new DownloadEvent(8, model, position);
        BusHolder.getBus().post(event);
    }

    public void pause() {
        if (runnable != null) {
            runnable.setPaused(Boolean.TRUE);
        }
    }

    /**
     * 更新数据库并发送进度事件
     */
    public void onBytesRead(ThreadBean threadBean, int len) {
        bytesRead += len;
        // Writes the row and posts type 7 only when more than 600 ms have passed since the last
        // one, or when bytesRead reaches the full length. The first chunk always reports because
        // lastNotifyTime starts at 0; with chunks 100 ms apart, about every seventh chunk reports.
        if (System.currentTimeMillis() - lastNotifyTime > 600 || bytesRead == model.getLength()) {
            model.setFinished(bytesRead);
            dao.updateProgress(threadBean.getUrl(), threadBean.getStatus(), threadBean.getId(), bytesRead);
            DownloadEvent event = new DownloadEvent(7, model, position);
            BusHolder.getBus().post(event);
            lastNotifyTime = System.currentTimeMillis();
        }
    }

    public void pauseAndSave(){
        // The paused check stops this from overwriting a row the worker may already have saved
        // after pause().
        if (runnable!=null&&!runnable.getPaused()) {
            runnable.setPaused(Boolean.TRUE);
            // Saves progress here, with status 8, rather than waiting for the worker's own
            // savePaused call.
            threadBean.setFinished(bytesRead);
            threadBean.setStatus(8);
            dao.updateProgress(threadBean.getUrl(), threadBean.getStatus(), threadBean.getId(), threadBean.getFinished());
        }
    }

    /**
     * 下载完了删除信息
     */
    public synchronized void discard() {
        if (model == null || model.getApk() == null) {
            return;
        }
        dao.deleteByUrl(this.model.getApk().getUrl());
        DownloadEvent event = new DownloadEvent(6, model, position);
        BusHolder.getBus().post(event);
    }

}
