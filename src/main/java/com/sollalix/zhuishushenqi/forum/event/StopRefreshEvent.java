package com.sollalix.zhuishushenqi.forum.event;

public class StopRefreshEvent {
}
