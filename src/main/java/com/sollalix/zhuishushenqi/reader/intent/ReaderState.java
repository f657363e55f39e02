package com.sollalix.zhuishushenqi.reader.intent;

public class ReaderState {
    // Set when the reader must close as soon as the app returns to the foreground; LifecycleTracker
    // applies and clears it.
    public static boolean finishPending;
    // The reader's page-turn mode (a reader_page_scroll value).
    public static int flipMode;
}
