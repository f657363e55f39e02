package com.sollalix.zhuishushenqi.model.baseweb;

import java.io.Serializable;

public class ZssqWebData implements Serializable {
    private String bookId;
    private String destId;
    private boolean fromAdvert;
    private int fromPosition;
    private String fullScreenType;
    private String orderId;
    private int pageStyle;
    private int statusBarColor;
    private String title;
    private String url;

    /** Pages opened in "heart mode" (a bare page with only a back button) say so in their url. */
    public boolean filterHeartMode() {
        return url != null && url.contains("heartMode");
    }

    public String getFullScreenType() {
        return fullScreenType;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /** Only a search result's book list page is opened with a book id. */
    public boolean isFromSearch() {
        return bookId != null;
    }

    public boolean isFromAdvert() {
        return fromAdvert;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public void setFromPosition(int fromPosition) {
        this.fromPosition = fromPosition;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
