/*
 * Adapts a BidCallback to AdHttpClient.SuccessCallback for requestBidding. It passes the reply
 * through and reduces the exception to its message.
 */
package com.melnonex.sdk.bidding;

final class BiddingCallbackAdapter implements AdHttpClient.SuccessCallback {
    final BidCallback delegate;

    BiddingCallbackAdapter(final BidCallback delegate) {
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
