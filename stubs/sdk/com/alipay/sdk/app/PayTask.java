// Stand-in for the Alipay SDK (billing): no payment can be made here, so every pay call answers "not paid"
// (resultStatus 4000); only a test's own setResultForTest call may set another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String testResultStatus;

    /** For tests only: the resultStatus the following pay calls answer with ("9000" = paid). */
    public static void setResultForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result format: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = testResultStatus != null ? testResultStatus : "4000";
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
