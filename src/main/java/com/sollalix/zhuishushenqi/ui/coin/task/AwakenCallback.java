/*
 * Stores the awaken-task reply in the current user's preferences under "apprentice_awaken". An ok
 * reply with a task is saved as Gson JSON; any other reply stores an empty string, which replaces
 * an earlier task. A failure leaves the stored value as it was.
 */
package com.sollalix.zhuishushenqi.ui.coin.task;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.virtualcoin.ApprenticeAwakeBean;
import com.sollalix.zhuishushenqi.ui.prefs.UserPrefs;

@NBSInstrumented
class AwakenCallback implements HttpCallback {
    AwakenCallback(AwakenRequest request) {

    }

    @Override
    public void onSuccess(Object resultModle) {
        ApprenticeAwakeBean apprenticeAwakeBean = (ApprenticeAwakeBean) resultModle;
        if (apprenticeAwakeBean != null && apprenticeAwakeBean.isOk() && apprenticeAwakeBean.isHasTask()) {
            Gson gson = new Gson();
            // UserPrefs chooses its file by the current user id, so the value lands in the file of
            // whoever is signed in when the reply arrives.
            UserPrefs.getInstance().putString("apprentice_awaken", NBSGsonInstrumentation.toJson(gson,apprenticeAwakeBean));
        } else {
            UserPrefs.getInstance().putString("apprentice_awaken", "");
        }
    }

    @Override
    public void onFailure(HttpError err) {
    }
}
