package com.android.zhuishushenqi.module.booksshelf.bookcache;

/**
 * Listener of the v3 shelf sync, held by BookShelfV3Processor.
 */
public interface BookShelfListener {
}
