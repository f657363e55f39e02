package com.sollalix.zhuishushenqi.model.homebookcity.nativepage;

import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import java.util.List;

public class BookCityNodeDataBean {
    private String _id;
    private List<AdvBean> advs;
    private String alias;
    private List<T> answer;
    private List<T> booklist;
    private List<BookCityBookBean> books;
    private String dataType;
    private long endTime;
    private int exposureType;
    private String gender;
    private String majorCat;
    private List<T> post;
    private String secondTitle;
    private String showDataType;
    private int showReadButton;
    private boolean sort;
    private String title;

    public List<AdvBean> getAdvs() {
        return advs;
    }

    public String getAlias() {
        return alias;
    }

    public List<T> getAnswer() {
        return answer;
    }

    public List<T> getBooklist() {
        return booklist;
    }

    public List<BookCityBookBean> getBooks() {
        return books;
    }

    public String getDataType() {
        return dataType;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getExposureType() {
        return exposureType;
    }

    public String getGender() {
        return gender;
    }

    public String getMajorCat() {
        return majorCat;
    }

    public List<T> getPost() {
        return post;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getShowDataType() {
        return showDataType;
    }

    public int getShowReadButton() {
        return showReadButton;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public boolean isSort() {
        return sort;
    }

    public static class T {
    }
}
