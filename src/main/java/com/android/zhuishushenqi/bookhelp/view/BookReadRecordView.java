package com.android.zhuishushenqi.bookhelp.view;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;

import java.util.ArrayList;

/**
 * Read-record list view. Empty results and errors each get their own callback.
 */
public interface BookReadRecordView extends BaseView {

    void showReadRecords(ArrayList<BookReadRecord> records);

    void showRecordEmpty();

    void showRecordError();

    void showLoading();
}
