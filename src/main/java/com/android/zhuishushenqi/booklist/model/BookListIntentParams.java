/*
 * Reads the book-list id, title and jump source from an Intent. It also holds the new and
 * published flags that BookListDetailPresenter uses to choose endpoints.
 */
package com.android.zhuishushenqi.booklist.model;

import android.content.Intent;
import android.text.TextUtils;

public class BookListIntentParams {
    private Intent intent;
    public String bookListId;
    public String bookListTitle;
    private boolean isNew;
    /**
     * Not read from the intent; false until setPublished is called.
     */
    private boolean published;
    private int jumpFrom;

    public BookListIntentParams(Intent intent){
        this.intent = intent;
        bookListId = intent.getStringExtra("book_list_id");
        bookListTitle = this.intent.getStringExtra("book_list_title");
        // New when the id extra is missing or empty; setNew can override this later.
        isNew = TextUtils.isEmpty(bookListId);
        // 0 when the extra is absent.
        jumpFrom = this.intent.getIntExtra("book_list_jump_from", 0);
    }

    public int getJumpFrom() {
        return jumpFrom;
    }

    public boolean isNewBookList(){
        return isNew;
    }

    public boolean isPublished() {
        return published;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setJumpFrom(int jumpFrom) {
        this.jumpFrom = jumpFrom;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }
}
