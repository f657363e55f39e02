package com.sollalix.zhuishushenqi.event;

/**
 * Download progress (percent) of the font at a list position.
 */
public class FontDownloadProgressEvent {
    private final int progress;
    private final int position;

    public FontDownloadProgressEvent(int progress, int position) {
        this.progress = progress;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }
}
