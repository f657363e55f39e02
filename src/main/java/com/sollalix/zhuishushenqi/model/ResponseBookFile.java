package com.sollalix.zhuishushenqi.model;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;

/**
 * A book file as the Wi-Fi transfer page lists it: its name and its readable size.
 */
public class ResponseBookFile {
    private final String name;
    private final String size;

    public ResponseBookFile(BookFile file) {
        this.name = file.getName();
        this.size = file.getSize();
    }
}
