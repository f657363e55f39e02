package com.sollalix.zhuishushenqi.model.homebookcity.more;

import com.sollalix.zhuishushenqi.model.homebookcity.BookCityCommunityItemDataBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookAnswerBean;

import java.util.Collection;
import java.util.List;

public class BookCityMoreBookAnswerBean {
    private List<BookAnswerBean> items;
    private String title;

    public Collection<? extends BookCityCommunityItemDataBean> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
