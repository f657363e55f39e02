/*
 * Reads every read record not marked deleted from BookReadRecordHelper on the calling thread and
 * passes the list to ReadRecordView. If that throws, the exception is printed and its toString is
 * shown as the error message.
 */
package com.android.zhuishushenqi.booklist;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.booklist.view.ReadRecordView;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;

import java.util.List;

public class ReadRecordPresenter extends BasePresenter<ReadRecordView> implements IPresenter {


    public void loadReadRecords() {
        try {
            List<BookReadRecord> allNotDeleted = BookReadRecordHelper.getInstance().getAllNotDeleted();
            view.showReadRecords(allNotDeleted);
        } catch (Exception e) {
            e.printStackTrace();
            view.showErrorMsg(e.toString());
        }
    }

}
