// Stand-in for the article SDK's init reply (the SDK is not served): the user id and token the SDK keeps after init.
package com.zenreren.articlesdk.net.response;

import com.zenreren.articlesdk.net.request.base.SdkBaseResponse;

public class SdkInitResponseSdk extends SdkBaseResponse {
    private String userid;
    private String token;

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }
}
