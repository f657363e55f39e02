/*
 * Final stage of the merged host-probe stream. Each probe result is added to the shared diagnosis
 * bean's "other" list, and the whole bean is returned as one JSON snapshot so it can be posted.
 */
package com.android.zhuishushenqi.diagnosis;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.functions.Function;

import java.util.ArrayList;

@NBSInstrumented
class AddressInfoAppender implements Function<NetworkDiagnosisBean.AddressInfoBean, String> {
    final NetworkDiagnoser diagnoser;

    AddressInfoAppender(NetworkDiagnoser diagnoser) {
        this.diagnoser = diagnoser;
    }

    public String apply(NetworkDiagnosisBean.AddressInfoBean addressInfoBean) throws Exception {
        // Locks the singleton, the same object the other mappers lock, so creating the list and
        // serialising cannot interleave with their writes to the bean.
        synchronized (NetworkDiagnoser.getInstance()) {
            // The list is created on the first result; every later result is appended to it.
            if (this.diagnoser.diagnosisBean.getOther() == null) {
                ArrayList<NetworkDiagnosisBean.AddressInfoBean> arrayList = new ArrayList<>();
                arrayList.add(addressInfoBean);
                this.diagnoser.diagnosisBean.setOther(arrayList);
            } else {
                this.diagnoser.diagnosisBean.getOther().add(addressInfoBean);
            }
            Gson gson = this.diagnoser.gson;
            NetworkDiagnosisBean networkDiagnosisBean = this.diagnoser.diagnosisBean;
            return !(gson instanceof Gson) ? gson.toJson(networkDiagnosisBean) : NBSGsonInstrumentation.toJson(gson, networkDiagnosisBean);
        }
    }
}
