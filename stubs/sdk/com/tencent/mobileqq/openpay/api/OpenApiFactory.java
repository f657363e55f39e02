// Stand-in for the QQ wallet pay SDK (billing): QQ is not installed here, so no payment starts, and a returning
// pay screen answers "not paid" (retCode -1); only a test's own setResultForTest call may set another answer.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {

    private static Integer testRetCode;

    /** For tests only: QQ counts as installed and every answer carries this retCode (0 = paid). */
    public static void setResultForTest(Integer retCode) {
        testRetCode = retCode;
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return testRetCode != null;
            }

            @Override
            public boolean execApi(PayApi api) {
                return testRetCode != null;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                PayResponse response = new PayResponse();
                response.retCode = testRetCode != null ? testRetCode : -1;
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
