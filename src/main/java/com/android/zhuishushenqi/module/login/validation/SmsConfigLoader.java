/*
 * Fetches the list of verification types from the server with a time limit. The request runs as a
 * FutureTask on TaskExecutor, and the calling thread waits at most three seconds for it. The
 * result is null after a request error, a response that is not ok, a config with no data, a
 * timeout, an interruption or an execution failure.
 */
package com.android.zhuishushenqi.module.login.validation;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.apimanager.ApiManager;
import com.sollalix.zhuishushenqi.model.SmsConfigBean;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SmsConfigLoader {

    public static String[] loadSmsTypes() {
        FutureTask<String[]> futureTask = new FutureTask<>(new Callable<String[]>() {
            @Override public String[] call() throws Exception {
                String[] smsTypes = null;
                try {
                    // execute() blocks until the response arrives, which is why it runs inside the
                    // task rather than on the caller's thread.
                    SmsConfigBean config =
                            ApiManager.getInstance().getApi().getSmsConfig("shiyuan",
                                    AppHelper.getTokenOrEmpty()).execute().body();
                    if (config != null && config.isOk()) {
                        if (config.getData() != null) {
                            smsTypes = config.getData().getType();
                        }
                    }
                } catch (IOException e) {
                    // Only IOException is handled inside the task; any other exception reaches the
                    // caller as ExecutionException and becomes null below.
                    e.printStackTrace();
                }

                return smsTypes;
            }
        });
        TaskExecutor.getInstance().execute(futureTask);
        try {
            // On timeout the task is not cancelled and keeps running on the executor; a late
            // result is discarded.
            return futureTask.get(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return null;
    }
}
