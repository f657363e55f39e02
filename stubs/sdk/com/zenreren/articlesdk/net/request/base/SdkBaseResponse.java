// Stand-in for the article SDK's response base (the SDK is not served): ret_code "1" means success, msg_desc says why not.
package com.zenreren.articlesdk.net.request.base;

import java.io.Serializable;

public class SdkBaseResponse implements Serializable {
    private String ret_code;
    private String msg_desc;

    public String getRet_code() {
        return ret_code;
    }

    public String getMsg_desc() {
        return msg_desc;
    }
}
