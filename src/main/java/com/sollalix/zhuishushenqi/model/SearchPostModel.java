package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class SearchPostModel {
    private List<SearchPostModel.SearchPost> posts;
    private int total;

    public List<SearchPostModel.SearchPost> getPosts() {
        return posts;
    }

    public int getTotal() {
        return total;
    }

    public static class SearchPost {
    }
}
