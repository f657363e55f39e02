package com.sollalix.zhuishushenqi.model.homebookcity.nativepage;

import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import java.util.List;

public class AdvBean {
    private String bgImg;
    private List<BookCityBookBean> books;
    private String img;
    private String link;
    private int navBgColorInInt;
    private String navSelectColor;
    private int navSelectColorInInt;
    private String simpleDes;
    private int special;
    private String title;

    public String getBgImg() {
        return bgImg;
    }

    public List<BookCityBookBean> getBooks() {
        return books;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public int getNavBgColorInInt() {
        return navBgColorInInt;
    }

    public String getNavSelectColor() {
        return navSelectColor;
    }

    public int getNavSelectColorInInt() {
        return navSelectColorInInt;
    }

    public String getSimpleDes() {
        return simpleDes;
    }

    public int getSpecial() {
        return special;
    }

    public String getTitle() {
        return title;
    }

    public void parseColor() {
    }

    public void setBooks(List<BookCityBookBean> books) {
        this.books = books;
    }
}
