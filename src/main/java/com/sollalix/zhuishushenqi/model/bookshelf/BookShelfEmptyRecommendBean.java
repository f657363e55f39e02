package com.sollalix.zhuishushenqi.model.bookshelf;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.util.Date;

public class BookShelfEmptyRecommendBean {
    private boolean _gg;
    private String _id;
    private boolean allowFree;
    private boolean allowMonthly;
    private boolean allowVoucher;
    private String author;
    private int buytype;
    private int chaptersCount;
    private String contentType;
    private String cover;
    private String enSource;
    private boolean hasCp;
    private String lastChapter;
    private String majorCate;
    private String title;
    private Date updated;
    private String editorComment;
    private String shortIntro;
    private boolean isSerial;

    public String getEditorComment() {
        return editorComment;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public boolean isSerial() {
        return isSerial;
    }

    public String getAuthor() {
        return author;
    }

    public int getBuytype() {
        return buytype;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCover() {
        return cover;
    }

    public String getEnSource() {
        return enSource;
    }

    public String getFullCover() {
        return ApiService.IMG_BASE_URL + cover + "-coverxxl";
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public String getMajorCate() {
        return majorCate;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdated() {
        return updated;
    }

    public String get_id() {
        return _id;
    }

    public boolean isAllowFree() {
        return allowFree;
    }

    public boolean isAllowMonthly() {
        return allowMonthly;
    }

    public boolean isAllowVoucher() {
        return allowVoucher;
    }

    public boolean isHasCp() {
        return hasCp;
    }

    public boolean is_gg() {
        return _gg;
    }
}
