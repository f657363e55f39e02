package com.sollalix.zhuishushenqi.event;

public class UserInfoEvent {
    public String accessToken;
    public String uid;
}
