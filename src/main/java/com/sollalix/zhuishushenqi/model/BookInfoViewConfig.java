package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class BookInfoViewConfig {
    private String basicStyle;
    private List<String> fieldConfig;
    private boolean leftTextRightPic;
    private boolean showAuthorBook;
    private boolean showBookData;
    private boolean showBookList;
    private boolean showCatalog;
    private boolean showContentbasic;
    private boolean showEditorRecommend;
    private boolean showFirstChapter;
    private boolean showHotReview;
    private boolean showOpenVip;
    private boolean showOtherReaderBook;

    /** Every section shows until the server's configuration has been loaded. */
    public BookInfoViewConfig() {
        showAll();
    }

    public List<String> getFieldConfig() {
        return fieldConfig;
    }

    /** Hides every section; the modules the server lists are then turned on one by one. */
    public void initAll() {
        setAll(false);
    }

    private void setAll(boolean show) {
        showAuthorBook = show;
        showBookData = show;
        showBookList = show;
        showCatalog = show;
        showContentbasic = show;
        showEditorRecommend = show;
        showFirstChapter = show;
        showHotReview = show;
        showOpenVip = show;
        showOtherReaderBook = show;
    }

    public boolean isLeftTextRightPic() {
        return leftTextRightPic;
    }

    public boolean isShowAuthorBook() {
        return showAuthorBook;
    }

    public boolean isShowBookData() {
        return showBookData;
    }

    public boolean isShowBookList() {
        return showBookList;
    }

    public boolean isShowCatalog() {
        return showCatalog;
    }

    public boolean isShowContentbasic() {
        return showContentbasic;
    }

    public boolean isShowEditorRecommend() {
        return showEditorRecommend;
    }

    public boolean isShowFirstChapter() {
        return showFirstChapter;
    }

    public boolean isShowHotReview() {
        return showHotReview;
    }

    public boolean isShowOpenVip() {
        return showOpenVip;
    }

    public boolean isShowOtherReaderBook() {
        return showOtherReaderBook;
    }

    public void setBasicStyle(String basicStyle) {
        this.basicStyle = basicStyle;
    }

    public void setFieldConfig(List<String> fieldConfig) {
        this.fieldConfig = fieldConfig;
    }

    public void setShowAuthorBook(boolean showAuthorBook) {
        this.showAuthorBook = showAuthorBook;
    }

    public void setShowBookData(boolean showBookData) {
        this.showBookData = showBookData;
    }

    public void setShowBookList(boolean showBookList) {
        this.showBookList = showBookList;
    }

    public void setShowCatalog(boolean showCatalog) {
        this.showCatalog = showCatalog;
    }

    public void setShowContentbasic(boolean showContentbasic) {
        this.showContentbasic = showContentbasic;
    }

    public void setShowEditorRecommend(boolean showEditorRecommend) {
        this.showEditorRecommend = showEditorRecommend;
    }

    public void setShowFirstChapter(boolean showFirstChapter) {
        this.showFirstChapter = showFirstChapter;
    }

    public void setShowHotReview(boolean showHotReview) {
        this.showHotReview = showHotReview;
    }

    public void setShowOpenVip(boolean showOpenVip) {
        this.showOpenVip = showOpenVip;
    }

    public void setShowOtherReaderBook(boolean showOtherReaderBook) {
        this.showOtherReaderBook = showOtherReaderBook;
    }

    /** Shows every section, as when the server's configuration cannot be used. */
    public void showAll() {
        setAll(true);
    }
}
