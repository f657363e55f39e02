/*
 * Deletes one book's cached chapter folder, which is chapterDir plus a separator plus the given
 * name. It runs on its own thread so the caller is not blocked by disk work.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.File;

/**
 * 删除缓存中的章节
 */
class BookFileRemoveThread extends Thread {


    final String name;

    BookFileRemoveThread(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        String dirPath = com.sollalix.zhuishushenqi.AppConstants.chapterDir + File.separator;
        dirPath += name;
        FileCacheUtils.deleteDirectory(dirPath);
    }
}
