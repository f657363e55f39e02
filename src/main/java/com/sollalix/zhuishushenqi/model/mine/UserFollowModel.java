package com.sollalix.zhuishushenqi.model.mine;

public class UserFollowModel {
}
