package com.android.zhuishushenqi.model.event;

public class BookRemoteUpdateEvent {
    private boolean forceShowLoading;
    private boolean retainLoading;

    public BookRemoteUpdateEvent(boolean p0, boolean p1) {
    }

    public boolean isForceShowLoading() {
        return forceShowLoading;
    }

    public boolean isRetainLoading() {
        return retainLoading;
    }
}
