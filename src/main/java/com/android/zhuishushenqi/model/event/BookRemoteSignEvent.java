package com.android.zhuishushenqi.model.event;

public class BookRemoteSignEvent {
}
