/*
 * Callback contract that hands the stored book reading records to the screen.
 */
package com.android.zhuishushenqi.booklist.view;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;

import java.util.List;

public interface ReadRecordView extends BaseView {

    void showReadRecords(List<BookReadRecord> bookReadRecords);
}
