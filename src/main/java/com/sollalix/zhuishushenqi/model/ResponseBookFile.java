package com.sollalix.zhuishushenqi.model;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;

public class ResponseBookFile {

    public ResponseBookFile(BookFile p0) {
    }
}
