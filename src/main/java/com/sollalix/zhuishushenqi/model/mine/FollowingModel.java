package com.sollalix.zhuishushenqi.model.mine;

import com.sollalix.zhuishushenqi.model.Follower;
import java.util.List;

public class FollowingModel {
    public List<Follower> followings;
    public boolean ok;
}
