package com.sollalix.zhuishushenqi.model.homebookcity.nativepage;


import android.graphics.Color;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import java.util.List;

public class AdvBean {
    private String bgImg;
    private List<BookCityBookBean> books;
    private String img;
    private String link;
    private int navBgColorInInt;
    private String navBgColor;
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

    /**
     * Turns the "#RRGGBB" colours the server sends into colour ints; a missing or bad colour
     * gives 0 (transparent).
     */
    public void parseColor() {
        navBgColorInInt = toColor(navBgColor);
        navSelectColorInInt = toColor(navSelectColor);
    }

    private static int toColor(String color) {
        try {
            return color == null || color.isEmpty() ? 0 : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public void setBooks(List<BookCityBookBean> books) {
        this.books = books;
    }
}
