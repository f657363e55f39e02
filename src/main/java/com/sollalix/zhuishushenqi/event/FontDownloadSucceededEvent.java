package com.sollalix.zhuishushenqi.event;

public class FontDownloadSucceededEvent {
    private int position;

    public FontDownloadSucceededEvent(int position) {
        this.position = position;
    }

    public FontDownloadSucceededEvent() {
    }

    public int getPosition() {
        return position;
    }
}
