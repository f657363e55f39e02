package com.android.zhuishushenqi.diagnosis;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * Times one probe request: from the start of the call until the response headers arrive (or until
 * now, for a call that failed or has not answered yet).
 */
class ConnectionTimingListener extends EventListener {
    private volatile long startNanos;
    private volatile long endNanos;

    @Override
    public void callStart(Call call) {
        startNanos = System.nanoTime();
        endNanos = 0L;
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        endNanos = System.nanoTime();
    }

    @Override
    public void callFailed(Call call, java.io.IOException ioe) {
        if (endNanos == 0L) {
            endNanos = System.nanoTime();
        }
    }

    /** Elapsed milliseconds, e.g. "35ms"; "0ms" before the call started. */
    String getElapsedText() {
        if (startNanos == 0L) {
            return "0ms";
        }
        long end = endNanos != 0L ? endNanos : System.nanoTime();
        return ((end - startNanos) / 1000000L) + "ms";
    }
}
