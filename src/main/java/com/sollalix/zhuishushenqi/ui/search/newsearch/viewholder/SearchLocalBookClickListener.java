/*
 * Opens a local text book from the search bookshelf section in the reader, or cleans up if its
 * file is gone. It first checks the file path on disk. If the file exists, it builds a
 * ReaderIntentBookInfo and starts ReaderNewActivity from the stored context, then sends two
 * reports. If the file is missing, it shows a toast, deletes the record and posts a book-sync
 * event on the bus. Every exit path ends with the same pair of click-tracking calls.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SearchNoItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookShelfBookEntity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.File;

import app.util.AppUtils;
import analytics.ExposureReporter;

@NBSInstrumented
class SearchLocalBookClickListener extends SearchNoItemClickListener {
    /**
     * The context is cast to Activity before the reader is launched.
     */
    final Context context;
    final SearchBookShelfBookEntity entity;
    /**
     * The book file supplies the path checked on disk and the path and name handed to the reader.
     */
    final BookFile file;
    final SearchBookShelfBookViewHolder holder;

    SearchLocalBookClickListener(SearchBookShelfBookViewHolder shelfHolder, Context launchContext, BookFile bookFile, SearchBookShelfBookEntity shelfEntity) {
        this.holder = shelfHolder;
        this.context = launchContext;
        this.file = bookFile;
        this.entity = shelfEntity;
    }

    @Override // com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SearchNoItemClickListener, android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        Context launchContext = this.context;
        Activity readerActivity = null;
        if (launchContext instanceof Activity) {
            readerActivity = (Activity) launchContext;
        }
        String path = this.file.getFilePath();
        // Existence is tested on getFilePath(), while the reader receives getPathAndName().
        if (new File(path).exists()) {
            ReaderIntentBookInfo info = new ReaderIntentBookInfo();
            info.filePath = this.file.getPathAndName();
            info.fileName = this.file.getName();
            // This marks the reader launch as a local text file.
            info.txtLocalFlag = "TXT_LOCAL_FLAG";
            // If a reader screen is already on top, the method returns early with no launch and no
            // reports, only click tracking.
            if (SystemUtils.AppUtils.isReaderActivityTop()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Activity activity = (Activity) this.context;
            // The reader is started only when the activity is alive. Both reports below run either
            // way.
            if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
                activity.startActivity(CommonHelper.buildReaderIntent(activity, ReaderNewActivity.class, info));
            }
            SystemUtils.AppUtils.reportEvent("2", SearchBookShelfBookViewHolder.getShelfBookName(this.holder), this.file.getName(), "2");
            // The book id is passed as null because a local file has no id here. The file name
            // serves as the title.
            ExposureReporter.trackSearchExposureSimple("书籍曝光", null, this.file.getName(), "已在书架书", this.entity.getSensorsExposurePosition(), null, null, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The missing-file path removes the stale entry and posts a sync so shelf views can
        // refresh.
        ToastUtil.showToast(this.context, "书籍不存在", Toast.LENGTH_SHORT);
        TxtFileObject.delete(this.file);
        AppUtils.postBookSync(BusHolder.getBus());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
