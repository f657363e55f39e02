/*
 * Click handler for one row of the batch adapter. In edit mode a tap toggles the book's selection,
 * sets the checkbox from the result and redraws that row. Otherwise it opens the book's local text
 * file in the reader through an action intent. If the file is gone, it shows a toast, passes the
 * file to TxtFileObject.delete and posts a shelf refresh event.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.RefreshNetBookEvent;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.File;

@NBSInstrumented
class ShelfItemClickListener implements View.OnClickListener {
    final BookShelfAdapter adapter;
    final BookShelfAdapter.TxtViewHolder holder;
    final ShelfItem book;
    /**
     * Captured at bind time and used only to redraw this row.
     */
    final int position;

    ShelfItemClickListener(BookShelfAdapter adapter, BookShelfAdapter.TxtViewHolder holder, ShelfItem book, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.book = book;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.editMode) {
            boolean result = adapter.toggleSelection(book);
            // The checkbox shows the inverse of toggleSelection's return value; notifyItemChanged
            // then rebinds the row.
            holder.checkBox.setChecked(!result);
            adapter.notifyItemChanged(position);
            // Edit mode returns early, so the tracking and exit hooks must also run here.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Outside edit mode this path needs a non-null book file.
        BookFile file = book.getBookFile();
        File f1 = new File(file.getFilePath());
        if (f1.exists()) {
            String filePathAndName = file.getPathAndName();
            // The reader is reached by this action string, with the file's path-and-name in the
            // "file_name" extra.
            Intent intent = new Intent("com.sollalix.zhuishushenqi.ACTION_READ_TXT");
            intent.putExtra("file_name", filePathAndName);
            holder.itemView.getContext().startActivity(intent);
        } else {
            // The toast says the book does not exist; the stale entry is then removed and a
            // refresh event is posted.
            ToastUtil.showToast(holder.itemView.getContext(), "书籍不存在", Toast.LENGTH_SHORT);
            TxtFileObject.delete(file);
            BusHolder.getBus().post(new RefreshNetBookEvent());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
