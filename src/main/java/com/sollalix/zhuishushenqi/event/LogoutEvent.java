package com.sollalix.zhuishushenqi.event;

public class LogoutEvent {
}
