// Stand-in for the hpay carrier-billing SDK: one running process of interest; systemFlag 1 = a system app.
package com.arcsoft.hpay100.config;

public class RunningAppInfo {

    public int systemFlag;
}
