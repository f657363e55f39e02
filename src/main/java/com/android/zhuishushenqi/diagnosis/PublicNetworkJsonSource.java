/*
 * Parses a JSON string into a public-network bean when subscribed and emits it as the single item
 * of a reactive stream.
 */
package com.android.zhuishushenqi.diagnosis;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.networkdiagnosis.PublicNetworkBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

@NBSInstrumented
class PublicNetworkJsonSource implements FlowableOnSubscribe<PublicNetworkBean> {
    final String json;

    PublicNetworkJsonSource(NetworkDiagnoser diagnoser, String json) {
        this.json = json;
    }

    public void subscribe(FlowableEmitter<PublicNetworkBean> emitter) throws Exception {
        // Only onNext is called, never completion; a parse failure is printed and the subscriber
        // receives nothing.
        try {
            final PublicNetworkBean bean = NBSGsonInstrumentation.fromJson(new Gson(), json, PublicNetworkBean.class);
            emitter.onNext(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
