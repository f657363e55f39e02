package com.sollalix.zhuishushenqi.event;

public class BookCommunityEvent {
    private String type;

    public String getType() {
        return type;
    }
}
