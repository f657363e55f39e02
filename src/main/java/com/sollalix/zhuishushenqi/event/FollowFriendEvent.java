package com.sollalix.zhuishushenqi.event;

public class FollowFriendEvent {
}
