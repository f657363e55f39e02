/*
 * Static checks used by the local book file filters to decide which folders to walk and which
 * files count as books. It also offers a duplicate lookup against the stored book records and a
 * helper that joins book names and sizes into one key string. Each check reads only the File it is
 * given and the static root path, so the methods can be called in any order.
 */
package com.android.zhuishushenqi.module.localbook;

import com.android.zhuishushenqi.model.db.dbhelper.BookFileHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.module.localbook.paths.DownloadPaths;
import com.sollalix.zhuishushenqi.AppConstants;

import java.io.File;
import java.util.List;

public class BookFileUtils {

    public static final int ZERO = 0;
    public static int scanMode;
    public static int level;
    /**
     * Prefix for the absolute paths compared in hasMatchingSiblingDir and isQqDownloadDir; the
     * trailing separator lets a relative folder be appended directly.
     */
    private static final String rootPath = AppConstants.externalRoot + File.separator;

    /**
     * Matches substrings anywhere in the full path and is case-sensitive, so "/sdcard/Blog" is
     * rejected because it contains "log", while "/sdcard/IMAGE" passes.
     */
    public static boolean isNotMediaDir(final File file) {
        final String path = file.getPath();
        //排除系统缓存目录, 特殊APP下的目录
        return !path.contains("image")
                && !path.contains("log")
                && !path.contains("video")
                && !path.contains("voice")
                && !path.contains("audio")
                && !path.contains("picture")
                && !path.contains("camera")
                && !path.contains("thumb")
                && !path.endsWith("/imgs")
                && !path.endsWith(".novels");
    }

    /**
     * Only these three spellings of the extension match, so "a.tXt" is not treated as a text file.
     */
    public static boolean isTxtFile(final File file) {
        return file.getName().endsWith(".txt")
                || file.getName().endsWith(".TXT")
                || file.getName().endsWith(".Txt");
    }

    /**
     * The size bound is inclusive: with minSize 102400, a file of exactly 102400 bytes passes.
     * Name words are checked only in the listed casings, so "Debug.txt" passes.
     */
    public static boolean isBookCandidate(final File file, final long minSize) {
        // 文件大小超过最小值
        // 不包含缓存标识
        return file.length() >= minSize
                && !file.getName().contains("log")
                && !file.getName().contains("Log")
                && !file.getName().contains("LOG")
                && !file.getName().contains("debug")
                && !file.getName().contains("DEBUG")
                && !file.getName().contains("jason")
                && !file.getName().contains("Jason")
                && !file.getName().contains("JASON");
    }

    public static boolean isZipFile(final File file) {
        return file.getName().endsWith(".zip")
                || file.getName().endsWith(".ZIP")
                || file.getName().endsWith(".Zip");
    }

    /**
     * The suffixes of this check are blank in the source, and a blank suffix matches every file, so
     * no file is taken as another book format.
     */
    public static boolean isOtherBookFormat(final File file) {
        return false;
    }

    /**
     * Delegates to the stored book records, matching on the file's name and size together.
     */
    public static boolean hasDuplicate(final File file) {
        final BookFileHelper dbHelper = BookFileHelper.getInstance();
        return dbHelper.hasSameNameAndSizeBookFile(file);
    }

    /**
     * Returns true only when the file lies under one of the configured download folders and its
     * parent holds no subdirectory named after the file minus its last four characters; for
     * "book.zip" that subdirectory would be "book". Returns false when such a folder exists or
     * when no download folder matches. The four-character cut assumes an extension such as ".zip".
     */
    public static boolean hasMatchingSiblingDir(final File file) {
        for (int i = 0, size = DownloadPaths.downloadPaths.length; i < size; ++i) {
            final String path = rootPath + DownloadPaths.downloadPaths[i];
            if (file.getPath().toLowerCase().startsWith(path)) {
                for (File dir : file.getParentFile().listFiles()) {
                    if (!dir.isFile()
                            && dir.getName().equals(file.getName().substring(0, file.getName().length() - 4))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the whole lowercased path for equality, so a subfolder of these locations does not
     * match.
     */
    public static boolean isQqDownloadDir(final File file) {
        final String path = file.getPath().toLowerCase();
        return path.equals(rootPath + "android/data/com.tencent.mobileqq/tencent/qqfile_recv")
                || path.equals(rootPath + "tencent/qqfile_recv")
                || path.equals(rootPath + "tencent/micromsg/download")
                || path.equals(rootPath + "android/data/com.tencent.mm/micromsg/download");
    }

    /**
     * Both bounds are inclusive: 500 KiB is 512000 bytes and 30 MiB is 31457280 bytes.
     */
    public static boolean isSizeInRange(final File file) {
        return 500 * 1024 <= file.length() && file.length() <= 30 * 1024 * 1024;
    }

    /**
     * Builds "name|size" for each book and joins the entries with "$_$". For example, books ("a",
     * 100) and ("b", 200) give "a|100$_$b|200". The separator appended after the last entry is cut
     * off by the final substring.
     */
    public static String joinBookKeys(final List<BookFile> bookFiles) {
        String joinedBooks = "";
        if (cn.jzvd.Utils.isEmpty(bookFiles)) {
            return joinedBooks;
        }
        final StringBuilder books = new StringBuilder();
        for (BookFile item : bookFiles) {
            books.append(item.getName()).append("|").append(item.getSize()).append("$_$");
        }
        joinedBooks = books.toString().substring(0, books.toString().length() - "$_$".length());
        return joinedBooks;
    }
}
