package com.sollalix.zhuishushenqi.model.mine;

import com.sollalix.zhuishushenqi.model.Follower;
import java.util.List;

public class FollowerModel {
    public List<Follower> followers;
    public boolean ok;
}
