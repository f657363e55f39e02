/*
 * Service that keeps the list of active DownloadTask objects and drives them from start and pause
 * intents and from bus events. ACTION_START hands the model to an ApkLengthFetcher on the shared
 * pool. When the fetcher posts a type 9 event, the service creates the DownloadTask, which starts
 * downloading at once. Type -1, 6 and 2 events and ACTION_PAUSE intents drop the task from the
 * list. onDestroy pauses and saves every remaining task, then clears the list. Tasks are matched
 * by the model's _id, and a type 9 event adds a task only when none with that _id exists.
 */
package com.sollalix.zhuishushenqi.api.download.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.sollalix.zhuishushenqi.api.download.event.DownloadEvent;
import com.sollalix.zhuishushenqi.api.download.task.ApkLengthFetcher;
import com.sollalix.zhuishushenqi.api.download.task.DownloadTask;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.util.LogUtil;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {
    /**
     * Static, so the list outlives any one service instance; onDestroy empties it.
     */
    private static List<DownloadTask> tasks = new ArrayList<>();
    /**
     * One cached pool runs both the length fetches started here and every DownloadRunnable that
     * DownloadTask starts.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        super.onCreate();
        // After registering, both @Subscribe methods receive every DownloadEvent, so each one
        // checks the type itself; onDestroy unregisters.
        BusHolder.getBus().register(this);
    }

    @Subscribe
    public void OnRefreshEvent(final DownloadEvent event) {
        if (event.getType() == 2) {
            DownLoadAppModel model = (DownLoadAppModel) event.getData();
            DownloadTask taskToRemove = null;
            for (final DownloadTask task : tasks) {
                if (task.getModel().get_id().equals(model.get_id())) {
                    taskToRemove = task;
                    break;
                }
            }
            // 移除该下载任务
            tasks.remove(taskToRemove);
        }
    }

    @Subscribe
    public void OnStartEvent(final DownloadEvent event) {
        // Drops the task of a failed (-1) or completed (6) download; the break right after remove
        // stops the loop before the iterator is used again on the changed list.
        if (event.getType() == -1 || event.getType() == 6) {
            DownLoadAppModel model = (DownLoadAppModel) event.getData();
            for (final DownloadTask task : tasks) {
                if (task.getModel().get_id().equals(model.get_id())) {
                    tasks.remove(task);
                    break;
                }
            }
        } else if (event.getType() == 9) {
            DownLoadAppModel model = (DownLoadAppModel) event.getData();
            int position = event.getPosition();
            for (final DownloadTask existing : tasks) {
                if (existing.getModel().get_id().equals(model.get_id())) {
                    return;
                }
            }
            DownloadTask task = new DownloadTask(this, model, position);
            tasks.add(task);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            BusHolder.getBus().unregister(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        LogUtil.error(this.getClass().getSimpleName(), "服务销毁，停止下载");
        // pauseAndSave writes each task's byte count with status 8, so a later task for the same
        // URL resumes from that row.
        for (DownloadTask task : tasks) {
            task.pauseAndSave();
        }
        tasks.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent, action or extra throws here, and the empty catch below swallows it.
            if (intent.getAction().equals("ACTION_START")) {
                DownLoadAppModel fileBean = (DownLoadAppModel) intent.getSerializableExtra("FileBean");
                int position = intent.getIntExtra("position", -1);
                for (final DownloadTask task : tasks) {
                    if (task.getModel().get_id().equals(fileBean.get_id())) {
                        LogUtil.error("DownloadService", "该下载任务存在");
                        return super.onStartCommand(intent, flags, startId);
                    }
                }
                // The task is added only when the fetcher's type 9 event arrives, so two quick
                // starts can both reach a fetcher; the duplicate check in OnStartEvent then keeps
                // just one task.
                executor.execute(new ApkLengthFetcher(fileBean, position));
            } else if (intent.getAction().equals("ACTION_PAUSE")) {
                DownLoadAppModel fileBean = (DownLoadAppModel) intent.getSerializableExtra("FileBean");
                for (final DownloadTask task : tasks) {
                    if (task.getModel().get_id().equals(fileBean.get_id())) {
                        // pause only sets the worker's flag; the worker stops after its current
                        // read and saves progress itself through savePaused.
                        task.pause();
                        LogUtil.error("DownloadService", "暂停下载");
                        tasks.remove(task);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
