/*
 * File filter for an incremental scan that accepts only text files changed after both the first
 * and the last stored scan times, that look like books, and that have no record with the same name
 * and size. Directories are judged by isNotMediaDir. Both times default to 0 and are read once in
 * the constructor, so a filter keeps the values it was built with.
 */
package com.android.zhuishushenqi.module.localbook;

import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

import java.io.File;
import java.io.FileFilter;

class LocalBookScanFilter implements FileFilter {

    final long firstScanTime;
    final long lastScanTime;
    final long minSize;

    LocalBookScanFilter(final long minSize) {
        this.minSize = minSize;
        this.lastScanTime = SessionPrefs.getInstance().getLong(
                "key_scan_book_last_time", new Long[]{0L});
        this.firstScanTime = SessionPrefs.getInstance().getLong(
                "key_scan_book_first_time", new Long[]{0L});
    }

    @Override
    public boolean accept(final File file) {
        if (file.isFile()) {
            // The record lookup comes last, so the database is queried only for files that pass
            // the cheaper checks.
            return firstScanTime < file.lastModified() // 不接受首次扫描之前的历史文件
                    && lastScanTime < file.lastModified() // 不接受上次扫描之前的历史文件
                    && BookFileUtils.isTxtFile(file) // txt文件
                    && BookFileUtils.isBookCandidate(file, minSize) // 是书
                    && !BookFileUtils.hasDuplicate(file); // 不是重复文件
        } else {
            return BookFileUtils.isNotMediaDir(file);
        }
    }
}
