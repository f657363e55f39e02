// Stand-in for the QQ wallet pay SDK: a signed pay request.
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

public class PayApi {

    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String pubAcc;
    public String pubAccHint;
    public String bargainorId;
    public String nonce;
    public long timeStamp;
    public String tokenId;
    public String sig;
    public String sigType;

    /** True when every field QQ needs to start the payment is filled. */
    public boolean checkParams() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(serialNumber) && !TextUtils.isEmpty(callbackScheme)
                && !TextUtils.isEmpty(bargainorId) && !TextUtils.isEmpty(nonce) && timeStamp > 0
                && !TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(sig) && !TextUtils.isEmpty(sigType);
    }
}
