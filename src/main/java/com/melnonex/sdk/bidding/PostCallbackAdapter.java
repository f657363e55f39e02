/*
 * Used by postJson. It passes the reply to the BidCallback on success and passes the code with the
 * exception's message on error.
 */
package com.melnonex.sdk.bidding;

final class PostCallbackAdapter implements AdHttpClient.SuccessCallback {
    final BidCallback delegate;

    PostCallbackAdapter(final BidCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String json) {
        delegate.onSuccess(json);
    }

    @Override
    public void onError(int code, Exception exception) {
        delegate.onFailure(code, exception.getMessage());
    }
}
