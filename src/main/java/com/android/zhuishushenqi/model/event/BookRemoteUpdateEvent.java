package com.android.zhuishushenqi.model.event;

/**
 * Asks the shelf to sync with the server; the flags say how the loading indicator behaves.
 */
public class BookRemoteUpdateEvent {
    private final boolean forceShowLoading;
    private final boolean retainLoading;

    public BookRemoteUpdateEvent(boolean forceShowLoading, boolean retainLoading) {
        this.forceShowLoading = forceShowLoading;
        this.retainLoading = retainLoading;
    }

    public boolean isForceShowLoading() {
        return forceShowLoading;
    }

    public boolean isRetainLoading() {
        return retainLoading;
    }
}
