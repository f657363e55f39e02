package com.sollalix.zhuishushenqi.model.homebookcity.nativepage;

import com.sollalix.zhuishushenqi.model.homebookcity.BookCityCommunityItemDataBean;
import java.util.List;

public class BookListBean extends BookCityCommunityItemDataBean {
    private String _id;
    private String author;
    private int bookCount;
    private int collectorCount;
    private String desc;
    private List<String> fullCovers;
    private List<String> tags;
    private String title;

    public String getAuthor() {
        return author;
    }

    public int getBookCount() {
        return bookCount;
    }

    public int getCollectorCount() {
        return collectorCount;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getFullCovers() {
        return fullCovers;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }
}
