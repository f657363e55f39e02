package com.sollalix.zhuishushenqi.forum.event;

public class PostCountRefreshEvent {
}
