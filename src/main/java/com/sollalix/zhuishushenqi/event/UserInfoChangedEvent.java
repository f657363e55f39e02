package com.sollalix.zhuishushenqi.event;

public class UserInfoChangedEvent {
}
