package com.zenririo.comicsreader.reader.setting;

/** Where loading a page image stands; a failure carries its cause. */
public class Status {
    private final Throwable throwable;
    private final LoadingStatus status;

    public Status(Throwable throwable, LoadingStatus status) {
        this.throwable = throwable;
        this.status = status;
    }

    public LoadingStatus getStatus() {
        return status;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
