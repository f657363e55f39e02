/*
 * Pairs one recommended book with the first chapter fetched for it. The chapter starts null and is
 * set once by the presenter, so later selections of the same book reuse it instead of requesting
 * it again.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend;

import com.sollalix.zhuishushenqi.model.homebookcity.BookShowDetailResult;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;

public class BookRecommendItem {
    private BookCityBookBean book;
    private BookShowDetailResult.DataBean.ChaptersBean chapter;

    public BookRecommendItem(BookCityBookBean book){
        this.book = book;
    }

    public BookCityBookBean getBook() {
        return book;
    }

    public BookShowDetailResult.DataBean.ChaptersBean getChapter() {
        return chapter;
    }

    public void setChapter(BookShowDetailResult.DataBean.ChaptersBean chapter) {
        this.chapter = chapter;
    }
}
