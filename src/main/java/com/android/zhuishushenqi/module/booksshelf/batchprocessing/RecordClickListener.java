/*
 * Handles taps on an audio shelf row. In edit mode it toggles the item's selection just as the
 * book row listener does. Otherwise it updates the audio record's read state through the
 * AudioRecordHelper singleton and may show a toast.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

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
class RecordClickListener implements View.OnClickListener {

    final BookShelfAdapter adapter;
    final BookShelfAdapter.AudioViewHolder holder;
    final ShelfItem item;
    /**
     * Position from the bind that created this listener, used to refresh just this row.
     */
    final int position;

    RecordClickListener(BookShelfAdapter adapter, BookShelfAdapter.AudioViewHolder holder, ShelfItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if(this.adapter.editMode) {
            // Negating the returned pre-toggle state gives the new checked state, e.g. a selected
            // item returns true and the box is unchecked.
            this.holder.checkBox.setChecked(!this.adapter.toggleSelection(this.item));
            this.adapter.notifyItemChanged(this.position);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        } else {
            AudioRecord record = this.item.getAudioRecord();
            // The read flag is written only when it is not already set, while updateLastRead below
            // runs on every tap outside edit mode.
            if(!record.isUpdateReaded()) {
                AudioRecordHelper.getInstance().updateRecordRead(record.getBookId(), true);
            }

            AudioRecordHelper.getInstance().updateLastRead(record.getBookId());
            // When isKuwo reports true, a short toast saying the resource does not exist is shown;
            // the read updates above have already run by then.
            if(record.isKuwo()) {
                ToastUtil.showToast(this.holder.itemView.getContext(), "资源不存在", Toast.LENGTH_SHORT);
            }

            // Both branches must end with the exit call to match the onClickEventEnter at the top.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
