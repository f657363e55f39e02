/*
 * Fills in the address bean after a ping request succeeds, without reading the response body:
 * speed comes from the timing listener's elapsed text, the host comes from the constructor, and
 * the response code is set.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

class HostPingSuccessMapper implements Function<ResponseBody, NetworkDiagnosisBean.AddressInfoBean> {
    final NetworkDiagnosisBean.AddressInfoBean addressInfo;
    final ConnectionTimingListener source;
    final String host;

    HostPingSuccessMapper(NetworkDiagnoser diagnoser, NetworkDiagnosisBean.AddressInfoBean addressInfo, ConnectionTimingListener source, String host) {
        this.addressInfo = addressInfo;
        this.source = source;
        this.host = host;
    }

    public NetworkDiagnosisBean.AddressInfoBean apply(ResponseBody f) throws Exception {
        addressInfo.setSpeed(source.getElapsedText());
        addressInfo.setHost(host);
        addressInfo.setResponseCode("200");
        // Returns the same bean instance it mutated, not a copy.
        return addressInfo;
    }
}
