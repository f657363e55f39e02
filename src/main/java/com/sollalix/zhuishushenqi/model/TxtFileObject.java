package com.sollalix.zhuishushenqi.model;

import com.android.zhuishushenqi.model.db.dbhelper.BookFileHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import java.util.List;

/**
 * The local TXT books on the shelf, kept as BookFile rows keyed by their path.
 */
public class TxtFileObject {
    /**
     * The list read by the last getTxtFiles call.
     */
    public static List<BookFile> txtFiles;

    public static void add(BookFile file) {
        if (file != null) {
            BookFileHelper.getInstance().save(file);
        }
    }

    public static void delete(BookFile file) {
        if (file != null) {
            BookFileHelper.getInstance().removeByPath(file.getFilePath());
        }
    }

    /**
     * Removes the rows of these file paths in one transaction.
     */
    public static void delete(List<String> filePaths) {
        if (filePaths != null && !filePaths.isEmpty()) {
            BookFileHelper.getInstance().removeByPath(filePaths);
        }
    }

    /**
     * The stored row of the file at this path, with its reading position, or null.
     */
    public static BookFile getProgress(String filePath) {
        return BookFileHelper.getInstance().findBookFile(filePath);
    }

    public static List<BookFile> getTxtFiles() {
        txtFiles = BookFileHelper.getInstance().getAll();
        return txtFiles;
    }

    public static void saveTxtFiles(List<BookFile> files) {
        if (files != null && !files.isEmpty()) {
            BookFileHelper.getInstance().saveBookFiles(files);
        }
    }

    public static void updateProgress(BookFile file) {
        add(file);
    }
}
