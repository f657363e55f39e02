package com.android.zhuishushenqi.module.bookcache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.model.db.dbhelper.BookDlRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookDlRecord;
import com.sollalix.zhuishushenqi.reader.dl.BookDownloader;

import java.util.List;

/**
 * Works through the queued book downloads (records in the pending state) one after another, then
 * stops itself.
 */
public class BookBatchDownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        TaskExecutor.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<BookDlRecord> pending = BookDlRecordHelper.getInstance().getAllPending();
                if (pending != null) {
                    for (BookDlRecord record : pending) {
                        new BookDownloader().downloadNow(record.getBookId(), record.getStart(), 0);
                    }
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
