/*
 * Click handler on a row of the local book dialog list that saves the row's book record. It stamps
 * the current time as the update time and stores the record through BookFileHelper. On success it
 * shows a toast, posts a BookSyncEvent and tracks the book name. In every case it then tells the
 * owning adapter through setStateVisibility whether the save succeeded, so the row's state follows
 * the outcome.
 */
package com.android.zhuishushenqi.module.localbook.popup;

import android.view.View;

import com.android.zhuishushenqi.model.db.dbhelper.BookFileHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.module.localbook.TxtFileWrapper;
import com.android.zhuishushenqi.module.unreachedbook.ProtocolStats;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.Date;

@NBSInstrumented
class BookSaveClickListener implements View.OnClickListener {
    final LocalBookListAdapter owner;
    final LocalBookListAdapter.LocalBookItemViewHolder holder;
    final TxtFileWrapper wrapper;

    BookSaveClickListener(LocalBookListAdapter owner, LocalBookListAdapter.LocalBookItemViewHolder holder, TxtFileWrapper wrapper) {

        this.owner = owner;
        this.holder = holder;
        this.wrapper = wrapper;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        boolean saved = false;
        // A missing wrapper or record skips saving and reports false.
        if (this.wrapper != null && this.wrapper.getBookFile() != null) {
            BookFile file = this.wrapper.getBookFile();
            file.setUpdated(new Date());
            // A save result above 0 counts as success; 0 or less leaves saved false.
            if (BookFileHelper.getInstance().save(file) > 0L) {
                ToastUtil.showToast("");
                BusHolder.getBus().post(new BookSyncEvent());
                ProtocolStats.getInstance().trackBookEvent(file.getName());
                saved = true;
            }
        }
        this.owner.setStateVisibility(this.holder, saved);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
