package com.sollalix.zhuishushenqi.model.homebookcity.more;

import com.sollalix.zhuishushenqi.model.homebookcity.BookCityCommunityItemDataBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookReviewBean;

import java.util.Collection;
import java.util.List;

public class BookCityMoreBookReviewBean {
    private List<BookReviewBean> items;
    private String title;

    public Collection<? extends BookCityCommunityItemDataBean> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
