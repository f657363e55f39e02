package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class FollowersResult {
    private List<Follower> followers;

    public List<Follower> getFollowers() {
        return followers;
    }
}
