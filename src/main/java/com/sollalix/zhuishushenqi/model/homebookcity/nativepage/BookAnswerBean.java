package com.sollalix.zhuishushenqi.model.homebookcity.nativepage;

import com.sollalix.zhuishushenqi.model.homebookcity.AuthorBean;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityCommunityItemDataBean;

public class BookAnswerBean extends BookCityCommunityItemDataBean {
    private String _id;
    private AuthorBean author;
    private String commentCount;
    private String content;
    private int readCount;
    private String title;
    private int upvoteCount;

    public AuthorBean getAuthor() {
        return author;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getTitle() {
        return title;
    }

    public int getUpvoteCount() {
        return upvoteCount;
    }

    public String get_id() {
        return _id;
    }
}
