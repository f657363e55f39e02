/*
 * Carries a code and an exception to the main thread, where run passes both to the stored
 * callback's onError.
 */
package com.melnonex.sdk.bidding;

final class ErrorRunnable implements Runnable {
    final AdHttpClient.ErrorCallback callback;
    final int code;
    final Exception exception;

    ErrorRunnable(AdHttpClient.ErrorCallback callback, int code, Exception exception) {
        this.callback = callback;
        this.code = code;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.onError(code, exception);
    }
}
