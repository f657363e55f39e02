/*
 * Runs on its own thread to delete the cached folder for one book file. It takes the base name of
 * the given path, strips the extension, and deletes that name under appRoot plus tocDir.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.FileNotFoundException;

class BookCacheDeleteThread extends Thread {

    final String path;

    BookCacheDeleteThread(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        try {
            // Keeps only the part after the last slash, so "/a/b/abc.txt" gives "abc.txt" and then
            // "abc".
            String worldItem = path.trim().substring(path.lastIndexOf("/") + 1);
            int num = worldItem.lastIndexOf(".");
            // A name with no dot throws, is caught below, and deletes nothing.
            if (num == -1) {
                throw new FileNotFoundException();
            } else {
                worldItem = worldItem.substring(0, num);
                FileCacheUtils.deleteFile(AppConstants.appRoot + AppConstants.tocDir + worldItem);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
