/*
 * Posted to the main thread by dispatchSuccess. Its run method passes the stored reply to the
 * callback's onSuccess.
 */
package com.melnonex.sdk.bidding;

final class SuccessRunnable implements Runnable {
    final AdHttpClient.SuccessCallback callback;
    final String json;

    SuccessRunnable(AdHttpClient.SuccessCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        callback.onSuccess(json);
    }
}
