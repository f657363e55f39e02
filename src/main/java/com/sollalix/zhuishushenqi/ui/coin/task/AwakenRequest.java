/*
 * Asks ShituApi for awaken tasks with the token given at construction. AwakenCallback receives the
 * reply and saves it in user preferences.
 */
package com.sollalix.zhuishushenqi.ui.coin.task;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;

@NBSInstrumented
public class AwakenRequest extends CoinRequest {
    private String token;

    public AwakenRequest(String token) {
        this.token = token;
    }

    public void awaken() {

        ShituApi.getInstance().getAwakenTasks(token, new AwakenCallback(this));
    }


}
