// Stand-in for the melnonex ad-mediation core's crash log upload: no crash server exists here, so nothing is sent.
package com.melnonex.sdk.util;

public class CrashLogUploader implements Runnable {

    public CrashLogUploader(CrashHandler handler) {
    }

    @Override
    public void run() {
    }
}
