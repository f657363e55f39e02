package com.sollalix.zhuishushenqi.event;

public class FontDownloadProgressEvent {
    private int position;
    private int progress;

    public FontDownloadProgressEvent(int p0, int p1) {
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }
}
