package com.sollalix.zhuishushenqi.event;

/**
 * Progress of a book's chapter download: the percent done and the position of the book.
 */
public class DownloadProgressEvent {
    private final int progress;
    private final int position;

    public DownloadProgressEvent(int progress, int position) {
        this.progress = progress;
        this.position = position;
    }

    public int getProgress() {
        return progress;
    }

    public int getPosition() {
        return position;
    }
}
