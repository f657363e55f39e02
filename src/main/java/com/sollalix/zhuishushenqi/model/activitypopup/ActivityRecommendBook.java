package com.sollalix.zhuishushenqi.model.activitypopup;

import java.util.List;

public class ActivityRecommendBook implements java.io.Serializable {
    private String bookButtonBackgroundColour;
    private String bookButtonText;
    private String bookButtonTextColour;
    private String bookPopTitle;
    private List books;

    public String getBookButtonBackgroundColour() {
        return bookButtonBackgroundColour;
    }

    public String getBookButtonText() {
        return bookButtonText;
    }

    public String getBookButtonTextColour() {
        return bookButtonTextColour;
    }

    public String getBookPopTitle() {
        return bookPopTitle;
    }

    public List getBooks() {
        return books;
    }
}
