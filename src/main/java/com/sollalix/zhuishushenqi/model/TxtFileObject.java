package com.sollalix.zhuishushenqi.model;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import java.util.List;

public class TxtFileObject {
    public static List<BookFile> txtFiles;

    public static void add(BookFile p0) {
    }

    public static void delete(BookFile p0) {
    }

    public static BookFile getProgress(String p0) {
        return null;
    }

    public static List<BookFile> getTxtFiles() {
        return txtFiles;
    }

    public static void saveTxtFiles(List<BookFile> p0) {
    }

    public static void updateProgress(BookFile p0) {
    }
}
