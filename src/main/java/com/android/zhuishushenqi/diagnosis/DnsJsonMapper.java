/*
 * Records the DNS servers and the current api and chapter host names in the shared bean, then
 * returns the whole bean as JSON for the DNS stream.
 */
package com.android.zhuishushenqi.diagnosis;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.functions.Function;

@NBSInstrumented
class DnsJsonMapper implements Function<String, String> {
    final NetworkDiagnoser diagnoser;

    DnsJsonMapper(NetworkDiagnoser diagnoser) {
        this.diagnoser = diagnoser;
    }

    public String apply(String dns) throws Exception {
        // Takes the same lock as the other mappers, because these setters run on an io thread
        // while the other streams write the same bean.
        synchronized (NetworkDiagnoser.getInstance()) {
            this.diagnoser.diagnosisBean.setDnsIp(dns);
            // The host names are read when this mapping runs, not when startDiagnosis started.
            this.diagnoser.diagnosisBean.setApiDomain(ApiService.getApiHost());
            this.diagnoser.diagnosisBean.setChapterDomain(ApiClient.getInstance().getChapterUrl());
            Gson gson = this.diagnoser.gson;
            NetworkDiagnosisBean networkDiagnosisBean = this.diagnoser.diagnosisBean;
            return !(gson instanceof Gson) ? gson.toJson(networkDiagnosisBean) : NBSGsonInstrumentation.toJson(gson, networkDiagnosisBean);
        }
    }
}
