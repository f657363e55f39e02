package com.android.zhuishushenqi.model.event;

public class UserSecordGiftEvent {
    private String img;

    public UserSecordGiftEvent(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
