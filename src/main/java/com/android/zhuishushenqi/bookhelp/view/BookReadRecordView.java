package com.android.zhuishushenqi.bookhelp.view;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;

import java.util.ArrayList;

/**
 * Read-record list view, with a loading dialog and an error callback.
 */
public interface BookReadRecordView extends BaseView {

    void showReadRecords(ArrayList<BookReadRecord> records);

    void dismissLoading();

    void showRecordError();

    void showLoading();
}
