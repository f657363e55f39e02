package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class FollowingsResult {
    private List<Follower> followings;

    public List<Follower> getFollowings() {
        return followings;
    }
}
