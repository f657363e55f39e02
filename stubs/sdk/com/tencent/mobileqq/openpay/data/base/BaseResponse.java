// Stand-in for the QQ wallet pay SDK: the answer QQ sends back; retCode 0 = paid, -1 = failed or not paid.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {

    public int retCode;
}
