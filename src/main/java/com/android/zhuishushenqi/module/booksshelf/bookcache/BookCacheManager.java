/*
 * A lazily created singleton component. getInstance uses double-checked locking on the volatile
 * field, so threads see one fully built instance. release clears the field, so the next
 * getInstance call builds a new one.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import com.android.zhuishushenqi.base.BaseComponent;

public class BookCacheManager extends BaseComponent {


    private static volatile BookCacheManager instance;

    public static BookCacheManager getInstance() {
        if (instance == null) {
            synchronized (BookCacheManager.class) {
                if (instance == null) {
                    instance = new BookCacheManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void initialize() {
        getDefaultHelper().getClass();
    }

    public void release() {
        instance = null;
    }


}
