package com.sollalix.zhuishushenqi.model.feed;

import java.util.List;

public class FeedListResult {
    private List<Feed> feeds;
    private boolean last;
    private boolean ok;
    private List<Feed> posts;

    public List<Feed> getFeeds() {
        return feeds;
    }

    public List<Feed> getPosts() {
        return posts;
    }

    public boolean isLast() {
        return last;
    }

    public boolean isOk() {
        return ok;
    }
}
