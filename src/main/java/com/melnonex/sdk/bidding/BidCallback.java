/*
 * Public callback that receives either the raw reply or a code with a message.
 */
package com.melnonex.sdk.bidding;

public interface BidCallback {
    void onSuccess(String responseJson);

    void onFailure(int code, String errorMessage);
}
