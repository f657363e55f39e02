package com.android.zhuishushenqi.common.task.event.bind;

public class WeChatBindEvent {
}
