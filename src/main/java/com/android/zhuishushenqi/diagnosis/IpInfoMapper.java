/*
 * Stores the looked-up public IP, read from the bean's query field, in the shared diagnosis bean
 * and returns the whole bean as JSON for the IP stream.
 */
package com.android.zhuishushenqi.diagnosis;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.networkdiagnosis.InternationalIPBean;
import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.functions.Function;

@NBSInstrumented
class IpInfoMapper implements Function<InternationalIPBean, String> {
    final NetworkDiagnoser diagnoser;

    IpInfoMapper(NetworkDiagnoser diagnoser) {
        this.diagnoser = diagnoser;
    }

    public String apply(InternationalIPBean internationalIPBean) throws Exception {
        // Locks the singleton like the other mappers, since it runs on a new thread while the
        // probe stages write the same bean.
        synchronized (NetworkDiagnoser.getInstance()) {
            // After a lookup error this holds the message set by IpInfoErrorMapper, not an
            // address.
            this.diagnoser.diagnosisBean.setIp(internationalIPBean.getQuery());
            Gson gson = this.diagnoser.gson;
            NetworkDiagnosisBean networkDiagnosisBean = this.diagnoser.diagnosisBean;
            return !(gson instanceof Gson) ? gson.toJson(networkDiagnosisBean) : NBSGsonInstrumentation.toJson(gson, networkDiagnosisBean);
        }
    }
}
