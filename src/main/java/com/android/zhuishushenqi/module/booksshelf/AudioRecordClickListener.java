/*
 * Handles a tap on an audiobook row of the bookshelf. It takes the AudioRecord from the shelf item
 * and updates its read state through AudioRecordHelper. For Kuwo records it also shows a "resource
 * does not exist" toast.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.view.View;
import android.widget.Toast;

import com.android.zhuishushenqi.model.db.dbhelper.AudioRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.AudioRecord;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class AudioRecordClickListener implements View.OnClickListener {
    final ShelfItem bookCacheItem;
    final BookshelfAdapter.AudioHolder holder;

    /**
     * The adapter argument is not kept; only the item and the holder are needed.
     */
    AudioRecordClickListener(BookshelfAdapter adapter, ShelfItem bookCacheItem,
                             BookshelfAdapter.AudioHolder holder) {
        this.bookCacheItem = bookCacheItem;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The item is expected to carry an audio record; a null record throws here, before any
        // tracking runs.
        AudioRecord record = bookCacheItem.getAudioRecord();
        // The read flag is written only when it is still unset, saving a needless write on repeat
        // taps.
        if (!record.isUpdateReaded()) {
            AudioRecordHelper.getInstance().updateRecordRead(record.getBookId(), true);
        }
        // The last-read update runs on every tap, so this book always becomes the most recent.
        AudioRecordHelper.getInstance().updateLastRead(record.getBookId());
        // The toast uses the row's context, so it does not rely on the tapped child view.
        if (record.isKuwo()) {
            ToastUtil.showToast(holder.itemView.getContext(), "资源不存在", Toast.LENGTH_SHORT);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
