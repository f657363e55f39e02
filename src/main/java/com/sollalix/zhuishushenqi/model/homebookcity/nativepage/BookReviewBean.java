package com.sollalix.zhuishushenqi.model.homebookcity.nativepage;

import com.sollalix.zhuishushenqi.model.homebookcity.AuthorBean;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityCommunityItemDataBean;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;

public class BookReviewBean extends BookCityCommunityItemDataBean {
    private String _id;
    private AuthorBean author;
    private BookCityBookBean book;
    private String bookId;
    private int commentCount;
    private String content;
    private BookReviewBean.HelpfulBean helpful;
    private int rating;
    private int readCount;
    private String title;

    public AuthorBean getAuthor() {
        return author;
    }

    public BookCityBookBean getBook() {
        return book;
    }

    public String getBookId() {
        return bookId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public BookReviewBean.HelpfulBean getHelpful() {
        return helpful;
    }

    public int getRating() {
        return rating;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public static class HelpfulBean {
        private String yes;

        public String getYes() {
            return yes;
        }
    }
}
