package com.sollalix.zhuishushenqi.reader.chapterend.cache;

import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.util.ArrayList;

/**
 * The chapters of a free book kept on this device: the chapter files cached under the book and
 * its toc, named by their (URL-encoded) links.
 */
public class FreeChapterCache {

    private FreeChapterCache() {
    }

    public static ArrayList<String> listCachedLinks(String bookId, String tocId) {
        return FileCacheUtils.listChapterFiles(bookId, tocId);
    }
}
