package com.android.zhuishushenqi.model.event;

public class LocalBookScanProgressEvent {
    private boolean complete;
    private int size;

    public LocalBookScanProgressEvent(int size, boolean complete) {
        this.size = size;
        this.complete = complete;
    }

    public int getSize() {
        return size;
    }

    public boolean isComplete() {
        return complete;
    }
}
