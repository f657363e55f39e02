package com.sollalix.zhuishushenqi.model.bookshelf;

import com.android.zhuishushenqi.module.booksshelf.recommend.BookRecommendItem;

/**
 * The book recommended on an empty shelf. The card shows the book's cover, title, score, reader
 * text and either the editor's recommendation or the book's intro.
 */
public class BookShelfEmptyRecommendResponse implements BookRecommendItem {
    private boolean ok;
    private BookShelfEmptyRecommendResponse.BookBean book;

    public boolean isOk() {
        return ok;
    }

    public BookShelfEmptyRecommendResponse.BookBean getBook() {
        return book;
    }

    @Override
    public String getBookCover() {
        return book == null ? null : book.cover;
    }

    @Override
    public String getBookFriendText() {
        return book == null ? null : book.friendText;
    }

    @Override
    public String getBookId() {
        return book == null ? null : book._id;
    }

    @Override
    public String getBookScore() {
        return book == null ? null : book.score;
    }

    @Override
    public String getBookTitle() {
        return book == null ? null : book.title;
    }

    @Override
    public String getBriefText() {
        return book == null ? null : book.shortIntro;
    }

    @Override
    public String getRecommendText() {
        return book == null ? null : book.recommendText;
    }

    public static class BookBean {
        private String _id;
        private String title;
        private String cover;
        private String score;
        private String friendText;
        private String shortIntro;
        private String recommendText;

        public String get_id() {
            return _id;
        }
    }
}
