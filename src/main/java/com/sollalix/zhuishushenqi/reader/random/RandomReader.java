package com.sollalix.zhuishushenqi.reader.random;

import android.app.Activity;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.List;
import java.util.Random;

/**
 * "Random read" of a web page: opens one of the books on the shelf, picked at random, in the
 * reader.
 */
public class RandomReader extends DialogAsyncTask<String, BookReadRecord> {

    public RandomReader(Activity activity, int msgResId, boolean enableDialog) {
        super(activity, msgResId, enableDialog);
    }

    @Override
    public BookReadRecord doTaskInBackground(String... params) {
        List<BookReadRecord> records = BookReadRecordHelper.getInstance().getAll();
        if (records == null || records.isEmpty()) {
            return null;
        }
        return records.get(new Random().nextInt(records.size()));
    }

    @Override
    public void doStuffWithResult(BookReadRecord record) {
        if (record == null) {
            ToastUtil.showToast(getActivity(), "书架还没有书");
            return;
        }
        ReaderOtherIntentParam.Builder builder = new ReaderOtherIntentParam.Builder();
        builder.fromSourcePage(2);
        new ReaderLauncher(getActivity(), builder.build()).launch(record);
    }
}
