package com.sollalix.zhuishushenqi.model.homebookcity.more;

import com.sollalix.zhuishushenqi.model.homebookcity.BookCityCommunityItemDataBean;
import java.util.Collection;

public class BookCityMoreBookListBean {
    private Collection<? extends BookCityCommunityItemDataBean> items;
    private String title;

    public Collection<? extends BookCityCommunityItemDataBean> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
